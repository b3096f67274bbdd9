/*
 * One-method interface through which an implementer is handed a MessageDigest to update.
 */
package app.key;

import java.security.MessageDigest;

public interface DigestUpdater {
    void update(MessageDigest digest);
}

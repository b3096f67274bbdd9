/*
 * Shared no-op DigestUpdater: getInstance hands out the single instance, and update leaves the
 * given MessageDigest untouched.
 */
package app.digest;

import app.key.DigestUpdater;

import java.security.MessageDigest;

public final class NullDigestUpdater
    implements DigestUpdater
{
    private static final NullDigestUpdater instance = new NullDigestUpdater();

    private NullDigestUpdater(){}

    public static NullDigestUpdater getInstance(){ return instance; }

    @Override
    public void update(MessageDigest digest){}
}

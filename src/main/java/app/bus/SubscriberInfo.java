/*
 * Describes a subscriber class, its event methods and a parent description.
 */
package app.bus;

import org.greenrobot.eventbus.SubscriberMethod;

public interface SubscriberInfo {
    Class getSubscriberClass();

    SubscriberMethod[] getSubscriberMethods();

    SubscriberInfo getSuperSubscriberInfo();
}

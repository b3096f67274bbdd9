/*
 * Maps a subscriber class to its SubscriberInfo description through one method.
 */
package app.bus;

public interface SubscriberInfoLookup {
    SubscriberInfo getSubscriberInfo(Class subscriberClass);
}

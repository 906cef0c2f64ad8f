package reactive;

import subscription.TaskSubscription;

/** The subscription returned when subscribing to an {@link EventStream}. */
public interface EventSubscription extends TaskSubscription {
}

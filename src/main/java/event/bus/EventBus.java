/*
 * Publish-subscribe hub where every post wraps an identifier and a value in a BusEvent and emits
 * it on one shared subject. Each observer filters that single stream by identifier and runtime
 * type, unwraps and casts the value, and receives it on the main scheduler. Sticky posts also keep
 * the latest value per identifier in a concurrent map. observeSticky merges that stored value into
 * the live stream. postSticky and observeSticky both lock the map, so a store and a sticky lookup
 * never interleave.
 */
package event.bus;

import rxbus.RxBus;

import rxbus.RxSubject;

import busevent.BusEvent;

import app.scheduler.MainScheduler;

import reactive.EventStream;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import callback2.ThrowingFunction;
import callback2.ThrowingPredicate;

/**
 * 事件总线
 * 提供事件发布-订阅机制，支持粘性事件
 */
public class EventBus {
    /**
     * volatile is what makes the double-checked locking in getInstance correct: a thread that
     * reads a non-null reference also sees a fully constructed bus.
     */
    public static volatile EventBus instance;

    // 核心事件分发器
    public final RxSubject<Object> relay = RxBus.create().serialized();

    // 粘性事件存储
    public final Map<String, Object> stickyEvents = new ConcurrentHashMap<>();

    /**
     * The first null check skips the lock once the bus exists; the second, inside the lock, stops
     * two racing threads from each creating a bus.
     */
    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    public static EventBus getDefault() {
        return getInstance();
    }


    /**
     * 发布粘性事件
     * @param eventIdentifier 事件标识符，用于区分不同类型的事件
     * @param event 事件对象
     */
    public void postSticky(String eventIdentifier, Object event) {
        synchronized (stickyEvents) {
            // ConcurrentHashMap rejects null keys and values, so postSticky needs both the
            // identifier and the event to be non-null.
            stickyEvents.put(eventIdentifier, event);
        }
        // The value is stored before it is emitted, so current observers get it now and any later
        // observeSticky caller gets it from the map.
        postEvent(eventIdentifier, event); // 立即发送当前粘性事件
    }

    /**
     * 监听特定类型事件
     * @param eventIdentifier 事件标识符，用于区分不同类型的事件
     * @param eventType 事件类型Class
     * @param <T> 事件数据类型泛型参数
     * @return 事件流
     */
    public <T> EventStream<T> observe(String eventIdentifier, Class<T> eventType) {
        return relay.ofType(BusEvent.class)
                .filter(new ThrowingPredicate<BusEvent>() {
                    @Override
                    public boolean test(BusEvent busEvent) throws Exception {
                        // Both the identifier and the runtime type must match, and null values
                        // never pass isInstance. For example, post("login", "x") is silently
                        // dropped by observe("login", Integer.class) rather than failing in the
                        // cast.
                        return busEvent.getKey().equals(eventIdentifier)
                                && eventType.isInstance(busEvent.getValue());
                    }
                })
                .map(new ThrowingFunction<BusEvent, Object>() {
                    @Override
                    public Object apply(final BusEvent busEvent) {
                        return busEvent.getValue();
                    }
                })
                .cast(eventType) // 添加类型安全检查
                .share()
                .observeOn(MainScheduler.get());

    }


    /**
     * 监听并获取最新粘性事件
     * @param eventIdentifier 事件标识符，用于区分不同类型的事件
     * @param eventType 事件类型Class
     * @param <T> 事件数据类型泛型参数
     * @return 事件流，存在粘性事件时一并发送
     */
    public <T> EventStream<T> observeSticky(String eventIdentifier, Class<T> eventType) {
        synchronized (stickyEvents) {
            final EventStream<T> eventObservable = observe(eventIdentifier, eventType);
            // A null lookup means nothing sticky was posted for this identifier. A stored value
            // that is not an eventType makes eventType.cast throw ClassCastException here, at
            // subscription time.
            Object stickyEvent = stickyEvents.get(eventIdentifier);
            return stickyEvent != null
                    ? eventObservable.mergeWith(EventStream.just(eventType.cast(stickyEvent)))
                    : eventObservable;
        }
    }

    /**
     * 发布普通事件
     * @param eventIdentifier 事件标识符，用于区分不同类型的事件
     * @param event 事件对象
     */
    public void postEvent(String eventIdentifier, Object event) {
        // Sticky and ordinary posts, and every alias below, all end at this single emit.
        relay.emit(new BusEvent(eventIdentifier, event));
    }

    public void post(String eventIdentifier, Object event) {
        postEvent(eventIdentifier, event);
    }

    public void dispatch(String eventIdentifier, Object event) {
        postEvent(eventIdentifier, event);
    }

    public <T> EventStream<T> toObservable(String eventIdentifier, Class<T> eventType) {
        return observe(eventIdentifier, eventType);
    }
}

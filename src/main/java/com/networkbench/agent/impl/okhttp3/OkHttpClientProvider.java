/*
 * Builds OkHttpClient instances that carry a TransactionInterceptor and, when TCP sampling is
 * possible, an event listener factory. Whenever the okhttp version check, the static tcpEnabled
 * switch, reflective injection or the build itself fails, it falls back to a client that has only
 * the interceptor. Each build path creates the client first and then calls setClient on the
 * interceptor, because the interceptor can only be linked to a client that already exists.
 * createClient starts from a fresh builder and uses the shared NBSHttpTcpListener.FACTORY.
 * buildTcpClient instead reuses the caller's builder and hands that builder's existing listener
 * factory to a new NBSHttpTcpFactory.
 */
package com.networkbench.agent.impl.okhttp3;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.instrumentation.NetworkLibInit;
import com.networkbench.agent.impl.okhttp3.tcp.NBSHttpTcpFactory;
import com.networkbench.agent.impl.okhttp3.tcp.NBSHttpTcpListener;
import com.networkbench.agent.impl.util.AgentConfig;

import text.StringDecoder;

import java.lang.reflect.Field;
import java.util.ArrayList;

import okhttp3.EventListener;
import okhttp3.OkHttpClient;

/**
 * 提供带 TransactionInterceptor 的 OkHttpClient。
 *
 * 当 okhttp 版本支持时尝试启用 TCP 采样；
 * 无法注入 EventListener 时降级为仅网络采样。
 */
public class OkHttpClientProvider {

    public static ThreadLocal<NBSTransactionState> transactionState = new ThreadLocal();
    /**
     * Process-wide switch checked together with the version check; setting it false makes every
     * later build in this class skip the event listener factory, whatever AgentConfig.tcpEnabled
     * holds.
     */
    public static boolean tcpEnabled = true;
    public static ArrayList<String> domainList = new ArrayList();

    static {
        domainList.add(StringDecoder.decode("", ""));
        domainList.add(StringDecoder.decode("", ""));
        domainList.add(StringDecoder.decode("", ""));
    }

    /**
     * 创建并返回一个注入 TransactionInterceptor 的 OkHttpClient 实例。
     *
     * @return 带有网络事务拦截器的 OkHttpClient
     */
    public static OkHttpClient createClient() {
        TransactionInterceptor transactionInterceptor = new TransactionInterceptor();
        // The version result is recorded in the shared config here, although
        // buildTcpFallbackClient runs the same check again before choosing its path.
        AgentConfig.getInstance().tcpEnabled = isOkhttpVersionSupported();
        return buildTcpFallbackClient(transactionInterceptor);
    }

    /**
     * 基于 Builder 构建带 Interceptor 的 Client，并将 Client 关联到 Interceptor。
     */
    public static OkHttpClient buildClientWithInterceptor(final OkHttpClient.Builder builder) {
        TransactionInterceptor transactionInterceptor = new TransactionInterceptor();
        OkHttpClient client = builder.addInterceptor(transactionInterceptor).build();
        // Linked after build so the interceptor refers to the exact instance returned to the
        // caller.
        transactionInterceptor.setClient(client);
        return client;
    }

    /**
     * 构建带 Interceptor 的 OkHttpClient，并在可行时反射注入 TCP 采样 Listener。
     */
    public static OkHttpClient buildTcpClient(OkHttpClient.Builder builder) {
        OkHttpClient client;

        try {
            // The check result is stored before branching, so the config reflects it even when
            // this method ends up returning an interceptor-only client.
            AgentConfig.getInstance().tcpEnabled = isOkhttpVersionSupported();

            if (!AgentConfig.getInstance().tcpEnabled) {
                return buildClientWithInterceptor(builder);
            }
            try {

                NBSHttpTcpFactory eventListenerFactory = new NBSHttpTcpFactory();
                OkHttpClient tcpClient;
                TransactionInterceptor transactionInterceptor = new TransactionInterceptor();

                // 注入失败则降级为仅网络采样
                if (tcpEnabled && injectEventListenerFactory(builder, eventListenerFactory)) {
                    // The caller's builder keeps all its own settings; only the interceptor and
                    // the NBSHttpTcpFactory, which now holds the builder's previous factory, are
                    // added.
                    tcpClient = builder
                            .addInterceptor(transactionInterceptor)
                            .eventListenerFactory(eventListenerFactory)
                            .build();
                    transactionInterceptor.setClient(tcpClient);
                } else {
                    tcpClient = buildClientWithInterceptor(builder);
                }

                return tcpClient;
            } catch (NullPointerException e) {
                // A NullPointerException during injection or build falls back to an
                // interceptor-only client built from the same builder.
                return buildClientWithInterceptor(builder);
            }
        } catch (Throwable e1) {
            // Any other failure, including a ClassCastException from the reflective read, also
            // ends in an interceptor-only client.
            client = buildClientWithInterceptor(builder);
        }
        return client;
    }

    /**
     * 检查 okhttp 版本是否支持 TCP 采样。
     */
    private static boolean isOkhttpVersionSupported() {
        return NetworkLibInit.checkOkhttpVersionForTcp();
    }

    /**
     * 构建不带 TCP 注入的 fallback client（仅网络采样）。
     */
    private static OkHttpClient buildFallbackClient(TransactionInterceptor transactionInterceptor) {
        OkHttpClient client;
        try {
            client = new OkHttpClient.Builder()
                    .addInterceptor(transactionInterceptor)
                    .build();
            transactionInterceptor.setClient(client);
        } catch (Throwable t) {
            // If even the plain builder fails, a default client with no interceptor is returned,
            // so requests still work but are not sampled.
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * 反射从 OkHttpClient.Builder 中获取原始 EventListener.Factory 并包装。
     *
     * @param builder               OkHttpClient.Builder
     * @param eventListenerFactory  NBSHttpTcpFactory 实例
     * @return true 表示成功注入，false 表示降级
     */
    private static boolean injectEventListenerFactory(OkHttpClient.Builder builder,
                                                      NBSHttpTcpFactory eventListenerFactory) {
        try {
            // getDeclaredField looks only at fields declared by the builder's exact class, so a
            // field that is absent there gives NoSuchFieldException and the caller degrades.
            Field declaredField = builder.getClass().getDeclaredField(
                    StringDecoder.decode("", ""));
            declaredField.setAccessible(true);
            Object value = declaredField.get(builder);
            // A value of another type throws ClassCastException, which is not caught here and
            // reaches the Throwable handler in buildTcpClient.
            eventListenerFactory.setFactory((EventListener.Factory) value);
            return true;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return false;
        }
    }

    /**
     * 构建带 TCP 采样的 OkHttpClient，不可用时回退为仅网络采样。
     */
    private static OkHttpClient buildTcpFallbackClient(TransactionInterceptor transactionInterceptor) {
        OkHttpClient client;
        // Either the static switch or an unsupported version sends construction straight to the
        // interceptor-only path.
        if (!tcpEnabled || !isOkhttpVersionSupported()) {
            return buildFallbackClient(transactionInterceptor);
        }

        try {
            // Uses the shared NBSHttpTcpListener.FACTORY; unlike buildTcpClient, there is no
            // caller factory to carry over.
            client = new OkHttpClient.Builder()
                    .addInterceptor(transactionInterceptor)
                    .eventListenerFactory(NBSHttpTcpListener.FACTORY)
                    .build();
            transactionInterceptor.setClient(client);
            return client;
        } catch (NullPointerException e) {
            return buildFallbackClient(transactionInterceptor);
        }
    }

    private static boolean isFactoryInstance(NBSHttpTcpFactory factory) {
        boolean instance = false;
        if (factory instanceof EventListener.Factory) {
            instance = true;
        }
        return instance;
    }

}

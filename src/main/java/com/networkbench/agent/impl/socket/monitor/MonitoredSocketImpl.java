/*
 * Wraps a platform SocketImpl and forwards each socket operation to it through reflection, because
 * SocketImpl's methods are protected and cannot be called directly on another instance from this
 * package. A static block resolves the delegate's four state fields and twenty methods once; if
 * any lookup fails, reflectionAvailable stays false and the failure is kept in lastError. Each
 * forwarded call copies address, fd, localport and port into the delegate, invokes the method,
 * then copies them back, so both objects agree. The connect overloads time the call and report it,
 * and the stream getters wrap the delegate's streams around one shared SocketTracker.
 */
package com.networkbench.agent.impl.socket.monitor;

import com.networkbench.agent.impl.data.SocketDataInfo;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.socket.MonitoredInputStream;
import com.networkbench.agent.impl.socket.MonitoredOutputStream;
import com.networkbench.agent.impl.socket.SocketTracker;
import com.networkbench.agent.impl.socket.monitor.TrackedSocket;
import com.networkbench.agent.impl.socket.exception.SocketMonitorException;
import com.networkbench.agent.impl.util.AddressUtils;
import com.networkbench.agent.impl.util.NetworkUtils;
import com.networkbench.agent.impl.util.ReflectUtil;
import text.StringDecoder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketImpl;

public class MonitoredSocketImpl extends SocketImpl implements TrackedSocket {

    /**
     * Indices into delegateMethods; each override passes its own index, for example available()
     * uses slot 1. The static block fills the slots in this order, which its failure search relies
     * on.
     */
    private static final int METHOD_ACCEPT = 0;

    private static final int METHOD_AVAILABLE = 1;

    private static final int METHOD_BIND = 2;

    private static final int METHOD_CLOSE = 3;

    private static final int METHOD_CONNECT_ADDRESS = 4;

    private static final int METHOD_CONNECT_SOCKET_ADDRESS = 5;

    private static final int METHOD_CONNECT_HOST = 6;

    private static final int METHOD_CREATE = 7;

    private static final int METHOD_GET_FILE_DESCRIPTOR = 8;

    private static final int METHOD_GET_INET_ADDRESS = 9;

    private static final int METHOD_GET_INPUT_STREAM = 10;

    private static final int METHOD_GET_LOCAL_PORT = 11;

    private static final int METHOD_GET_OUTPUT_STREAM = 12;

    private static final int METHOD_GET_PORT = 13;

    private static final int METHOD_LISTEN = 14;

    private static final int METHOD_SEND_URGENT_DATA = 15;

    private static final int METHOD_SET_PERFORMANCE_PREFERENCES = 16;

    private static final int METHOD_SHUTDOWN_INPUT = 17;

    private static final int METHOD_SHUTDOWN_OUTPUT = 18;

    private static final int METHOD_SUPPORTS_URGENT_DATA = 19;

    /**
     * Size of delegateMethods; must stay one above the highest index.
     */
    private static final int METHOD_COUNT = 20;

    /**
     * Filled once by the static block and shared by all instances.
     */
    private static Method[] delegateMethods = new Method[METHOD_COUNT];


    private static final Logger logger = LoggerFactory.getLogger();

    /**
     * True only when every field and method lookup in the static block succeeded; exposed through
     * isReflectionAvailable.
     */
    private static boolean reflectionAvailable;

    /**
     * Handles to SocketImpl's inherited state fields, used to copy state between this wrapper and
     * its delegate.
     */
    private static Field addressField;
    private static Field fdField;

    private static Field localPortField;
    private static Field portField;
    /**
     * Last failure from the static lookup; recordError is its only writer, and only the static
     * block calls it.
     */
    private static Throwable lastError;
    /**
     * Duration in milliseconds of the most recent connect that returned normally.
     */
    private int connectTimeMs;
    private boolean useSsl;
    /**
     * IP of the last address given to connect(SocketAddress, int), set before the delegate is
     * called; empty until then.
     */
    private String remoteHost = "";

    static {
        try {
            Class<SocketImpl> socketClass = SocketImpl.class;

            // Fields are resolved first; if one is missing, the later handles stay null and the
            // NoSuchFieldException branch reports the first null one.
            addressField = socketClass.getDeclaredField(StringDecoder.decode("", ""));
            fdField = socketClass.getDeclaredField(StringDecoder.decode("", ""));
            localPortField = socketClass.getDeclaredField(StringDecoder.decode("", ""));
            portField = socketClass.getDeclaredField(StringDecoder.decode("", ""));

            // Reaching SocketImpl's protected members reflectively from this package needs them
            // made accessible, so they are passed to ReflectUtil before use.
            ReflectUtil.setAccessible(addressField, new AccessibleObject[]{fdField, localPortField, portField});



            // Each lookup names the exact parameter types of the override that uses the slot; any
            // mismatch raises NoSuchMethodException.
            delegateMethods[METHOD_ACCEPT] = socketClass.getDeclaredMethod(StringDecoder.decode("", ""), SocketImpl.class);
            delegateMethods[METHOD_AVAILABLE] = socketClass.getDeclaredMethod(StringDecoder.decode("", ""));
            delegateMethods[METHOD_BIND] = socketClass.getDeclaredMethod(StringDecoder.decode("", ""), InetAddress.class,
                int.class);
            delegateMethods[METHOD_CLOSE] = socketClass.getDeclaredMethod(StringDecoder.decode("", "")
            );

            delegateMethods[METHOD_CONNECT_ADDRESS] = socketClass.getDeclaredMethod(StringDecoder.decode("", ""),
                    InetAddress.class, int.class);

            delegateMethods[METHOD_CONNECT_SOCKET_ADDRESS] = socketClass.getDeclaredMethod(
                    StringDecoder.decode("", ""),
                    SocketAddress.class, int.class);

            delegateMethods[METHOD_CONNECT_HOST] = socketClass.getDeclaredMethod(
                    StringDecoder.decode("", ""),
                    String.class, int.class);
            delegateMethods[METHOD_CREATE] = socketClass.getDeclaredMethod(StringDecoder.decode("", ""),
                    boolean.class);
            delegateMethods[METHOD_GET_FILE_DESCRIPTOR] = socketClass.getDeclaredMethod(
                    StringDecoder.decode("", ""));
            delegateMethods[METHOD_GET_INET_ADDRESS] = socketClass.getDeclaredMethod(
                    StringDecoder.decode("", ""));
            delegateMethods[METHOD_GET_INPUT_STREAM] = socketClass.getDeclaredMethod(
                    StringDecoder.decode("", ""));
            delegateMethods[METHOD_GET_LOCAL_PORT] = socketClass.getDeclaredMethod(
                    StringDecoder.decode("", ""));

            delegateMethods[METHOD_GET_OUTPUT_STREAM] = socketClass.getDeclaredMethod(
                    StringDecoder.decode("", ""));

            delegateMethods[METHOD_GET_PORT] = socketClass.getDeclaredMethod(StringDecoder.decode("", ""));
            delegateMethods[METHOD_LISTEN] = socketClass.getDeclaredMethod(StringDecoder.decode("", ""),
                    int.class);
            delegateMethods[METHOD_SEND_URGENT_DATA] = socketClass.getDeclaredMethod(
                    StringDecoder.decode("", ""),
                    int.class);

            delegateMethods[METHOD_SET_PERFORMANCE_PREFERENCES] = socketClass.getDeclaredMethod(
                    StringDecoder.decode("", ""),
                    int.class, int.class,
                    int.class);

            delegateMethods[METHOD_SHUTDOWN_INPUT] = socketClass.getDeclaredMethod(
                    StringDecoder.decode("", ""));
            delegateMethods[METHOD_SHUTDOWN_OUTPUT] = socketClass.getDeclaredMethod(
                    StringDecoder.decode("", ""));

            delegateMethods[METHOD_SUPPORTS_URGENT_DATA] = socketClass.getDeclaredMethod(
                    StringDecoder.decode("", ""));

            ReflectUtil.setMethodsAccessible(delegateMethods);

            // Set only after every lookup and accessibility call has finished without throwing.
            reflectionAvailable = true;
        } catch (SecurityException e) {
            reflectionAvailable = false;
            recordError(e);
        } catch (NoSuchMethodException e) {
            reflectionAvailable = false;
            // Slots fill in index order, so the first null slot is the method that failed: if slot
            // 7 failed, slots 0 to 6 are set and i ends at 7.
            int i = 0;

            // index of the first method that could not be resolved
            while (i < METHOD_COUNT) {
                if (null == delegateMethods[i]) {
                    break;
                }

                ++i;
            }

            recordError(new SocketMonitorException(StringDecoder.decode("", "") + i,
                e));
        } catch (NoSuchFieldException e) {
            reflectionAvailable = false;
            String fieldName = StringDecoder.decode("", "");
            // Fields resolve in this order, so the first null handle names the missing field.
            if (null == addressField) {
                fieldName = StringDecoder.decode("", "");
            } else if (null == fdField) {
                fieldName = StringDecoder.decode("", "");
            } else if (null == localPortField) {
                fieldName = StringDecoder.decode("", "");
            } else if (null == portField) {
                fieldName = StringDecoder.decode("", "");
            }

            recordError(new SocketMonitorException(StringDecoder.decode("", "") + fieldName, e));
        } catch (Throwable e) {
            reflectionAvailable = false;
            recordError(e);
        }

    }

    /**
     * Instance initializers, including the one for tracker, run before this body even though they
     * are declared at the end of the class.
     */
    public MonitoredSocketImpl(SocketImpl delegate) {
        if (delegate == null) {
            throw new NullPointerException(StringDecoder.decode("", ""));
        } else {
            this.delegate = delegate;
            // Starts the wrapper with the delegate's address, descriptor and ports; if the static
            // lookup failed, the null field handles make this throw NullPointerException.
            this.syncFromDelegate();
        }
    }

    /**
     * Null unless the static lookup failed.
     */
    public static Throwable getLastError() {
        return lastError;
    }

    /**
     * Used by overrides that may throw IOException: IOException and unchecked exceptions pass
     * through unchanged, while any other checked exception or Error is wrapped in
     * SocketMonitorException, which is unchecked since syncFromDelegate throws it without a throws
     * clause.
     */
    private Object invokeChecked(int i, Object[] args) throws IOException {
        Object retVal;

        try {
            retVal = this.invokeReflective(i, args);
        } catch (IOException ex) {
            throw ex;
        } catch (RuntimeException re) {
            throw re;
        } catch (Throwable t) {
            throw new SocketMonitorException(t);
        }

        return retVal;
    }

    // Copies this socket's state into the delegate; failures are ignored.
    private void syncToDelegate() {
        try {
            addressField.set(this.delegate, this.address);
            fdField.set(this.delegate, this.fd);
            localPortField.setInt(this.delegate, this.localport);
            portField.setInt(this.delegate, this.port);
        } catch (IllegalArgumentException ex) {
        } catch (IllegalAccessException ex) {
        }

    }

    /**
     * Copies the delegate's state into this wrapper; unlike syncToDelegate, access failures are
     * rethrown wrapped in SocketMonitorException.
     */
    private void syncFromDelegate() {
        try {
            this.address = (InetAddress) addressField.get(this.delegate);
            this.fd = (FileDescriptor) fdField.get(this.delegate);
            this.localport = localPortField.getInt(this.delegate);
            this.port = portField.getInt(this.delegate);
        } catch (IllegalArgumentException e) {
            throw new SocketMonitorException(e);
        } catch (IllegalAccessException e) {
            throw new SocketMonitorException(e);
        }
    }

    @Override
    public void recordTransaction(NBSTransactionState transactionState) {
            // This is the same tracker handed to the monitored streams made by getInputStream and
            // getOutputStream.
            this.tracker.setTransactionState(transactionState);
    }

    @Override
    public int available() throws IOException {
        Integer result = (Integer) this.invokeChecked(METHOD_AVAILABLE, new Object[0]);
        if (result == null) {
            throw new SocketMonitorException(StringDecoder.decode("", ""));
        } else {
            return result.intValue();
        }
    }

    @Override
    public final void connect(final String host, final int port) throws IOException {
        // The record is filled before the call, so a failed connect still carries its host and
        // port.
        SocketDataInfo socketDataInfo = new SocketDataInfo();
        try {
            logger.debug(StringDecoder.decode("", "") + host + StringDecoder.decode("", "") + port);
            long time = System.currentTimeMillis();
            socketDataInfo.setIp(host);
            socketDataInfo.setPort(port);
            invokeChecked(METHOD_CONNECT_HOST, new Object[]{host, port});

            // Measured only when the call returns; on failure connectTimeMs keeps its previous
            // value.
            connectTimeMs = (int) (System.currentTimeMillis() - time);
            socketDataInfo.setConnectTime(connectTimeMs);
        } catch (IOException e) {
            // Failures are marked with error code -1 and the exception message, then rethrown to
            // the caller.
            socketDataInfo.setErrorCode(-1);
            socketDataInfo.setErrorMessage(e.getMessage());
            throw e;
        }  finally {
            // Runs on success and on failure; records with a null ip, or one for which
            // NetworkUtils.isExcludedAddress is true, are dropped.
            if (socketDataInfo.getIp() != null && !NetworkUtils.isExcludedAddress(socketDataInfo.getIp())) {
                Harvest.addSocketDatasInfo(socketDataInfo);
            }
        }
    }

    @Override
    public final void connect(final InetAddress addr, final int port) throws IOException {
        SocketDataInfo socketDataInfo = new SocketDataInfo();
        try {
            final long time = System.currentTimeMillis();
            // Unlike connect(String, int), this stores both a host name and the numeric ip
            // formatted from the address bytes.
            socketDataInfo.setHostName(AddressUtils.getHostName(addr));
            socketDataInfo.setIp(AddressUtils.formatIp(addr.getAddress()));
            socketDataInfo.setPort(port);
            invokeChecked(METHOD_CONNECT_ADDRESS, new Object[]{addr, port});
            connectTimeMs = (int) (System.currentTimeMillis() - time);
            socketDataInfo.setConnectTime(connectTimeMs);
        }catch (IOException e) {
            socketDataInfo.setErrorCode(-1);
            socketDataInfo.setErrorMessage(e.getMessage());
            throw e;
        } finally {
            if (socketDataInfo.getIp() != null && !NetworkUtils.isExcludedAddress(socketDataInfo.getIp())) {
                Harvest.addSocketDatasInfo(socketDataInfo);
            }
        }
    }

    @Override
    public final void connect(SocketAddress remoteAddr, final int timeout) throws IOException {
        InetSocketAddress sockAddr = null;
        // These locals shadow the fields of the same name; the remoteHost field is updated only
        // inside the block below.
        String remoteHost = "";
        String address = "";

        try {
            // For any other SocketAddress type both names stay empty strings and the connect still
            // goes ahead.
            if (remoteAddr instanceof InetSocketAddress) {
                sockAddr = (InetSocketAddress) remoteAddr;
                address = AddressUtils.getSocketHostName(sockAddr);
                remoteHost = AddressUtils.getIpAddress(sockAddr.getAddress());
                this.remoteHost = remoteHost;
            }
        } catch (IOException ex) {
            NetworkUtils.reportConnectFailure(remoteHost, useSsl, address, ex);
            return;
        }

        try {
            final long time = System.currentTimeMillis();
            invokeChecked(METHOD_CONNECT_SOCKET_ADDRESS, new Object[]{remoteAddr, timeout});

            this.connectTimeMs = (int) (System.currentTimeMillis() - time);
            // Unlike the other connect overloads, this one records the time on the shared tracker
            // and reports through NetworkUtils instead of Harvest.
            this.tracker.setConnectTime(this.connectTimeMs);

            // port is the inherited field, which invokeReflective refreshed from the delegate
            // after the connect, so it holds the remote port just connected.
            NetworkUtils.reportConnectSuccess(remoteHost, address, connectTimeMs, port, false);

            tracker.setHost(address);
        } catch (IOException ex) {
            // The failure is reported here and not rethrown, so the caller sees a normal return.
            NetworkUtils.reportConnectFailure(remoteHost, useSsl, address, ex);
        }
    }

    @Override
    public void accept(SocketImpl delegate) throws IOException {
        this.invokeChecked(METHOD_ACCEPT, (new Object[]{delegate}));
    }

    @Override
    public void bind(InetAddress address, int port) throws IOException {
        this.invokeChecked(METHOD_BIND, new Object[]{address, port});
    }

    @Override
    public void close() throws IOException {
        this.invokeChecked(METHOD_CLOSE, (new Object[0]));
    }

    @Override
    public void create(boolean stream) throws IOException {
        this.invokeChecked(METHOD_CREATE, new Object[]{stream});
    }

    /**
     * Overrides without a throws clause go through invokeWrapped, which wraps even an IOException
     * in SocketMonitorException.
     */
    @Override
    public FileDescriptor getFileDescriptor() {
        return (FileDescriptor) this.invokeWrapped(METHOD_GET_FILE_DESCRIPTOR, (new Object[0]));
    }

    @Override
    public InetAddress getInetAddress() {
        return (InetAddress) this.invokeWrapped(METHOD_GET_INET_ADDRESS, (new Object[0]));
    }

    @Override
    public InputStream getInputStream() throws IOException {
        InputStream retVal = (InputStream) this.invokeChecked(METHOD_GET_INPUT_STREAM, (new Object[0]));
        // A null stream from the delegate is returned unwrapped.
        if (null == retVal) {
            return null;
        } else {
            try {
                logger.debug(StringDecoder.decode("", "") + System.currentTimeMillis());


                // A stream that is already wrapped is returned as is, so repeated calls do not
                // stack wrappers.
                if (retVal instanceof MonitoredInputStream) {
                    return retVal;
                }

                tracker.setFinished(false);

                return new MonitoredInputStream(tracker, retVal);
            } catch (Throwable throwable) {
                logger.debug(StringDecoder.decode("", "") + throwable.getMessage());
                return retVal;
            }
        }
    }

    @Override
    public int getLocalPort() {
        // Unboxes the Integer that the reflective call boxed from the delegate's int result.
        return ((Integer) this.invokeWrapped(METHOD_GET_LOCAL_PORT, (new Object[0]))).intValue();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        OutputStream retVal = (OutputStream) this.invokeChecked(METHOD_GET_OUTPUT_STREAM, (new Object[0]));
        if (null == retVal) {
            return null;
        } else {
            try {
                logger.debug(StringDecoder.decode("", "") + System.currentTimeMillis());


                // Same handling as getInputStream, except that the tracker's finished flag is left
                // untouched.
                return retVal instanceof MonitoredOutputStream ? retVal : new MonitoredOutputStream(this.tracker, retVal);
            } catch (Throwable throwable) {
                logger.debug(StringDecoder.decode("", "") + throwable.getMessage());
                return retVal;
            }
        }
    }

    @Override
    public int getPort() {
        return ((Integer) this.invokeWrapped(METHOD_GET_PORT, (new Object[0]))).intValue();
    }

    @Override
    public Object getOption(int optID) throws SocketException {
        // getOption and setOption are public through SocketOptions, so they are called directly
        // and no state is synced with the delegate.
        return this.delegate.getOption(optID);
    }

    @Override
    public void setOption(int optID, Object value) throws SocketException {
        this.delegate.setOption(optID, value);
    }

    @Override
    public void listen(int backlog) throws IOException {
        this.invokeChecked(METHOD_LISTEN, new Object[]{backlog});
    }

    @Override
    public void sendUrgentData(int value) throws IOException {
        this.invokeChecked(METHOD_SEND_URGENT_DATA, new Object[]{value});
    }

    @Override
    public void setPerformancePreferences(int connectionTime, int latency, int bandwidth) {
        // Any exception here surfaces as unchecked, since this override declares none.
        this.invokeWrapped(METHOD_SET_PERFORMANCE_PREFERENCES, new Object[]{connectionTime, latency, bandwidth});
    }

    @Override
    public void shutdownInput() throws IOException {
        this.invokeChecked(METHOD_SHUTDOWN_INPUT, (new Object[0]));
    }

    @Override
    public void shutdownOutput() throws IOException {
        this.invokeChecked(METHOD_SHUTDOWN_OUTPUT, (new Object[0]));
    }

    @Override
    public boolean supportsUrgentData() {
        return ((Boolean) this.invokeWrapped(METHOD_SUPPORTS_URGENT_DATA, (new Object[0]))).booleanValue();
    }

    @Override
    public String toString() {
        return this.delegate.toString();
    }

    public static boolean isReflectionAvailable() {
        return reflectionAvailable;
    }

    /**
     * Like invokeChecked, but for overrides with no throws clause: unchecked exceptions pass
     * through, and every other Throwable, IOException included, is wrapped in
     * SocketMonitorException.
     */
    private <T> T invokeWrapped(int i, Object[] args) {
        Object retVal;

        try {
            retVal = this.invokeReflective(i, args);
        } catch (RuntimeException re) {
            throw re;
        } catch (Throwable t) {
            throw new SocketMonitorException(t);
        }

        return (T) retVal;
    }

    private static void recordError(Throwable error) {
        lastError = error;
    }

    // Pushes this socket's state to the delegate, invokes the delegate method
    // and pulls the delegate's state back, also when the call fails.
    private <T> T invokeReflective(int i, Object[] args) throws Exception {
        this.syncToDelegate();
        try {
            Object result;
            try {
                // If the field lookups succeeded but a method lookup did not, the slot is null and
                // this line throws NullPointerException, which the last catch clause wraps.
                result = delegateMethods[i].invoke(this.delegate, args);
            } catch (IllegalArgumentException e) {
                throw new SocketMonitorException(e);
            } catch (IllegalAccessException e) {
                throw new SocketMonitorException(e);
            } catch (InvocationTargetException e) {
                // The delegate's own exception is unwrapped, so callers see for example the
                // original ConnectException rather than InvocationTargetException.
                Throwable target = e.getTargetException();
                if (null == target) {
                    throw new SocketMonitorException(e);
                }

                if (target instanceof Exception) throw (Exception) target;
                if (target instanceof Error) throw (Error) target;

                throw new SocketMonitorException(target);
            } catch (ClassCastException e) {
                throw new SocketMonitorException(e);
            } catch (Throwable e) {
                throw new SocketMonitorException(e);
            }

            return (T) result;
        } finally {
            // Runs after failures too, so state the delegate changed before throwing is still
            // copied back; an exception thrown here replaces the one in flight.
            this.syncFromDelegate();
        }
    }

    public SocketImpl getDelegate() {
        return this.delegate;
    }

    /**
     * One tracker per socket, shared by both monitored streams and by the connect bookkeeping.
     */
    private SocketTracker tracker = new SocketTracker();
    /**
     * Assigned only in the constructor, which rejects null.
     */
    private SocketImpl delegate;
}

/*
 * Frames, sends and receives request packets over one shared TCP socket to the configured host on
 * a fixed port. request is the main path: buildPacket gzips and encrypts the body, encrypts the
 * query key and app key, and prepends length, version, frame header, type and IV. configureTimeout
 * then opens the socket lazily, send writes the bytes, and receive reads a length-prefixed reply,
 * decrypts and gunzips it as its header asks, and returns it behind two status bytes that
 * readResultCode reads. setHost must be called first, and close drops the socket so the next
 * request reconnects.
 */
package com.networkbench.agent.impl.protocol;

import android.text.TextUtils;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.InitUrlConnection;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.JsonUtils;
import text.StringDecoder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * socket client，用于socket链接
 */
public final class SocketClient {
    private static final int PORT = 40026;
    /**
     * One socket is shared by every static method; connect creates it under the class lock and
     * close sets it back to null.
     */
    private static Socket socket;
    /**
     * These codes are returned as two-byte arrays in place of a reply: CODE_ERROR when request
     * catches an exception, and CODE_EMPTY when there is no socket, the socket is closed, or the
     * reply length is zero.
     */
    public static final int CODE_ERROR = 1000;
    public static final int CODE_SUCCESS = 1001;
    public static final int CODE_EMPTY = 1002;

    private static String host;

    /**
     * 关闭当前的链接
     */
    public static void close() throws IOException {
        // The field is cleared even when the socket was never connected, so connect builds a fresh
        // one next time.
        if (socket != null && socket.isConnected()) {
            socket.close();
        }
        socket = null;
    }

    /**
     * 配置超时时间，当前设置为20秒
     */
    public static final void configureTimeout() throws Exception {
        // With no host nothing is opened, so afterwards send writes nothing and receive returns
        // CODE_EMPTY.
        if (TextUtils.isEmpty(host)) {
            return;
        }
        Socket socket = connect();
        if (socket != null) {
            // The 20000 ms read timeout makes the blocking reads in receive throw instead of
            // hanging, and request turns that into CODE_ERROR.
            socket.setSoTimeout(20000);
        }
    }

    /**
     * 接收数据包
     */
    public static byte[] receive() throws Exception {
        Logger logger = AgentConfig.LOG;
        if (socket == null) {
            return JsonUtils.intToBytes(CODE_EMPTY, 2);
        }
        if (socket.isClosed()) {
            logger.debug(StringDecoder.decode("", ""));
            return JsonUtils.intToBytes(CODE_EMPTY, 2);
        }

        logger.debug(StringDecoder.decode("", ""));
        final DataInputStream in = new DataInputStream(socket.getInputStream());
        final byte[] bopen = new byte[2];
        // The reply starts with a two-byte length; read may return fewer bytes, and that count is
        // only logged.
        int bytesRead = in.read(bopen);
        logger.debug(StringDecoder.decode("", "") + bytesRead);
        int contentLength = JsonUtils.bytesToInt(bopen);
        logger.debug(StringDecoder.decode("", "") + contentLength);

        if (contentLength == 0) {
            logger.warn(StringDecoder.decode("", ""));
            return JsonUtils.intToBytes(CODE_EMPTY, 2);
        }

        // The body holds one header byte parsed into flags, two status bytes, and then the
        // payload. For contentLength 10, content gets bytes 3 to 9, seven bytes. readFully blocks
        // until every byte arrives or throws EOFException.
        byte[] data = new byte[contentLength];

        in.readFully(data);

        PacketHeader header = PacketHeader.fromByte(data[0]);

        byte[] headers = new byte[]{data[1], data[2]};

        final byte[] content = new byte[contentLength - 2 - 1];

        System.arraycopy(data, 3, content, 0, content.length);

        byte[] realContent = content;
        //如果协议头里返回需要加密，那么解密，否则直接返回
        if (header.encryptFlag() == 1) {
            realContent = PayloadCodec.decrypt(realContent);

            // A decrypted body of exactly two bytes equal to CODE_SUCCESS is returned as is, with
            // no status prefix, so readResultCode reads CODE_SUCCESS.
            if (realContent.length == 2 && JsonUtils.bytesToInt(realContent) == CODE_SUCCESS) {
                return realContent;
            }
        }
        //协议头里指定需要进行gzip压缩返回，那么进行响应的解压，否则直接返回数据
        if (header.gzipFlag() == 1) {
            realContent = PayloadCodec.gunzip(realContent);
        }
        // The result is the two status bytes followed by the payload; stripHeader removes them
        // again.
        final byte[] returnData = new byte[realContent.length + 2];
        returnData[0] = headers[0];
        returnData[1] = headers[1];

        System.arraycopy(realContent, 0, returnData, 2, realContent.length);
        return returnData;
    }

    /**
     * 创建socket链接实体
     */
    private static final Socket connect() throws Exception {
        // The outer test skips the lock when a live socket exists, and the inner test stops two
        // threads from each opening a socket.
        if (socket == null || socket.isClosed()) {
            synchronized (SocketClient.class) {
                if (socket == null || socket.isClosed()) {
                    socket = null;
                    socket = new Socket(host, PORT);
                }
            }
        }
        return socket;
    }

    /**
     * 设置socket 域名地址
     *
     * @param h 域名地址
     */
    public static void setHost(String h) {
        host = h;
    }

    /**
     * 压缩加密每次上传的数据
     */
    private static byte[] compressAndEncrypt(byte[] bytes) {
        // Gzip runs before encryption; if encryption throws, the error is logged and the gzipped
        // bytes are returned.
        if (bytes != null && bytes.length > 0) {
            Logger logger = AgentConfig.LOG;
            try {
                logger.debug(StringDecoder.decode("", "") + bytes.length);
                bytes = PayloadCodec.gzip(bytes);
                logger.debug(StringDecoder.decode("", "") + bytes.length);
                bytes = PayloadCodec.encrypt(bytes);

            } catch (Throwable e) {
                AgentConfig.LOG.error(StringDecoder.decode("", "") + e.toString());
            }
        }
        return bytes;
    }

    /**
     * 加密字符串信息
     */
    private static byte[] encryptString(String str) {
        // A null or empty string becomes a zero-length array, so the query-key field takes no
        // bytes in the frame.
        boolean isEmpty = TextUtils.isEmpty(str);
        byte[] bytes = isEmpty ? new byte[0] : str.getBytes();
        try {
            if (!isEmpty) {
                bytes = PayloadCodec.encrypt(bytes);
            }
        } catch (Throwable e) {
            AgentConfig.LOG.error(StringDecoder.decode("", "") + e.toString());
        }

        return bytes;
    }

    /**
     * 组装上传的数据包
     *
     * @param data              数据本体
     * @param hashCode          数据类型
     * @param uuid              查询key
     * @param prefu             app key
     * @param socketDataVersion 数据版本
     */
    public static byte[] buildPacket(final byte[] data, final int hashCode, final String uuid,
                                     final String prefu, final String socketDataVersion) {
        Logger logger = AgentConfig.LOG;
        // Returns null when the app key or version is empty or data is null; request then passes
        // null to send, which writes nothing, while receive still runs.
        if (TextUtils.isEmpty(prefu) || TextUtils.isEmpty(socketDataVersion) || data == null) {
            logger.debug(StringDecoder.decode("", ""));
            return null;
        }


        logger.debug(StringDecoder.decode("", "") + hashCode + StringDecoder.decode("", "") + uuid
                + StringDecoder.decode("", "") + prefu + StringDecoder.decode("", "") + socketDataVersion);
        byte[] d = compressAndEncrypt(data);
        byte[] encryptueKey = encryptString(uuid);

        byte[] hash = encodeHash(prefu);

        byte[] ivData;

        // With no IV set, eight zero bytes fill the IV slot; otherwise the decoded IV string is
        // written into the packet.
        if (TextUtils.isEmpty(PayloadCodec.getIv())) {
            ivData = new byte[8];
        } else {
            ivData = JsonUtils.decodeBytes(PayloadCodec.getIv());
        }

        logger.debug(StringDecoder.decode("", "") + PayloadCodec.getIv());
        // The type code is written as a single byte.
        byte[] dataType = JsonUtils.intToBytes(hashCode, 1);

        logger.debug(StringDecoder.decode("", "") + dataType[0] + StringDecoder.decode("", "") + hashCode);

        // The frame header records the lengths of the encrypted body, the encrypted query key and
        // the encrypted app key, so the receiver can split these variable-length fields.
        PacketFrame packetFrame = new PacketFrame((byte) 1, (byte) 1, (byte) 0, d.length, encryptueKey.length, hash.length);

        byte[] header = packetFrame.toBytes();

        byte[] version = JsonUtils.stringToBytes(socketDataVersion, 4);

        logger.debug(StringDecoder.decode("", "") + version[0] + version[1] + version[2] + version[3]);

        // The length counts everything after the four-byte prefix. Example: header 10, key 16, IV
        // 8, app key 16, body 32 gives 10+1+16+8+16+32+4 = 87, in a buffer of 91 bytes.
        final int packageLength = header.length + 1 + encryptueKey.length + ivData.length
                + hash.length + d.length + version.length;

        byte[] pLengthData = JsonUtils.intToBytes(packageLength, 4);

        logger.debug(StringDecoder.decode("", "") + pLengthData[0] + pLengthData[1] + pLengthData[2]
                + pLengthData[3]);
        byte[] bytes = new byte[packageLength + pLengthData.length];
        logger.debug(StringDecoder.decode("", "") + packageLength + StringDecoder.decode("", "") + pLengthData.length);
        // The fields are written as length, version, header, type, IV, app key, query key, body;
        // each position step must match the lengths summed above.
        int position = 0;
        // 整个包的长度
        copyInto(pLengthData, bytes, position);
        position += pLengthData.length;
        // 数据版本
        copyInto(version, bytes, position);

        position += version.length;
        // 数据包头(头部)
        copyInto(header, bytes, position);

        position += header.length;
        // 数据类型
        copyInto(dataType, bytes, position);

        position += 1;
        // IV
        copyInto(ivData, bytes, position);

        position += ivData.length;
        // app key
        copyInto(hash, bytes, position);

        position += hash.length;
        // encrypt key
        copyInto(encryptueKey, bytes, position);

        position += encryptueKey.length;
        // 数据本体
        System.arraycopy(d, 0, bytes, position, d.length);

        return bytes;
    }

    /**
     * The check compares only whole lengths, so startpoint plus the source length must fit inside
     * target or the loop throws ArrayIndexOutOfBoundsException.
     */
    private static void copyInto(final byte[] source, final byte[] target, int startpoint) {
        if (source.length > target.length) {
            return;
        }
        int len = source.length;
        for (int i = 0; i < len; i++) {
            target[i + startpoint] = source[i];
        }
    }

    /**
     * 转换并加密key信息
     */
    private static byte[] encodeHash(String prefu) {
        // If encryption throws, the decoded but unencrypted bytes are returned; with no key set,
        // encrypt returns an empty array.
        byte[] resultB = JsonUtils.decodeBytes(prefu);
        try {
            resultB = PayloadCodec.encrypt(resultB);
            AgentConfig.LOG.debug(StringDecoder.decode("", "") + JsonUtils.encodeBytes(PayloadCodec.decrypt(resultB)) + StringDecoder.decode("", "") + resultB.length);
        } catch (Throwable t) {
        }
        return resultB;
    }

    /**
     * 截取状态码
     */
    public static int readResultCode(final byte[] b) {
        // Two 0xFF bytes, which read as -1 when signed, mark an invalid result.
        if (b[0] == -1 && b[1] == -1) {
            // -1 表示无效的返回结果
            return -1;
        }

        return JsonUtils.bytesToInt(new byte[]{b[0], b[1]});
    }


    /**
     * 发送请求数据
     */
    public static byte[] request(final byte[] data, final int hashcode, final String datatype, final String uuid) {
        // The query key is uuid followed by datatype when both are present, and otherwise datatype
        // alone.
        String tempKey = datatype;
        if (!TextUtils.isEmpty(datatype) && !TextUtils.isEmpty(uuid)) {
            tempKey = uuid + datatype;
        }

        byte[] sendContent = buildPacket(data, hashcode, buildQueryKey(tempKey), AgentConfig.getInstance().getAppKey(), NBSAgent.getSocketDataVersion());
        try {
            // configureTimeout also opens the connection, so it must run before send; any
            // exception from these steps becomes CODE_ERROR.
            configureTimeout();
            send(sendContent);
            return receive();
        } catch (Exception e) {
            return JsonUtils.intToBytes(CODE_ERROR, 2);
        }
    }

    private static String buildQueryKey(String key) {
        return key + StringDecoder.decode("", "") + StringDecoder.decode("", "")
                + StringDecoder.decode("", "") + InitUrlConnection.isMainProcess();
    }

    /**
     * 发送数据包
     */
    public static void send(final byte[] data) throws Exception {
        if (data != null) {
            write(data, 0, data.length);
        }
    }

    private static void write(final byte[] data, int off, int len) throws Exception {
        if (data == null || socket == null) {
            return;
        }
        try {
            // The urgent byte probes the connection; if the probe fails, the socket is closed and
            // configureTimeout reconnects through connect before writing.
            socket.sendUrgentData(0xFF);
        } catch (Exception e) {
            socket.close();
            configureTimeout();
        }

        // Bounds are checked only after the probe; a non-positive len or an off outside data
        // throws.
        if (len <= 0 || off < 0 || off >= data.length) {
            throw new IndexOutOfBoundsException(StringDecoder.decode("", "") + off);
        }
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        out.write(data, off, len);
        out.flush();
    }

    /**
     * 剔除2个头部头字段
     */
    public static byte[] stripHeader(final byte[] b) {
        // Needs at least two bytes; it drops the status prefix that receive adds.
        final byte[] result = new byte[b.length - 2];
        System.arraycopy(b, 2, result, 0, result.length);
        return result;
    }

    /**
     * 获取json 数据格式
     */
    public static JSONObject parseJson(byte[] b) {
        try {
            // An unsupported charset or invalid JSON gives null instead of an exception.
            String content = new String(stripHeader(b), StringDecoder.decode("", ""));
            return new JSONObject(content);
        } catch (UnsupportedEncodingException | JSONException e) {
            return null;
        }
    }


}

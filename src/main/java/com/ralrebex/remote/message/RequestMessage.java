/*
 * Abstract base for client-to-server requests; it adds no state to KyMessage and sets no command
 * or service id.
 */
package com.ralrebex.remote.message;

/**
 * 请求命令，<br/>
 * 表示客户端到服务器的请求。这类消息一般来说有一个服务端应答。
 * 这个消息继承自消息，没有什么其他的成员变量
 */
public abstract class RequestMessage extends KyMessage {

    private static final long serialVersionUID = 1L;

    /**
     * 构造函数。
     */
    public RequestMessage() {

    }
}

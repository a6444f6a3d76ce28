/*
 * Turns one decoded entry into a KyMessage of a fixed class. The constructor scans the class once
 * for property setters. transformCommand then builds a message, copies the header's command,
 * service id and sequence, and attaches error info to replies. It fills the body either from a
 * MsgPackObject, through the setter map, or from a JSON string, through Gson, and appends messages
 * to the caller's list.
 */
package com.ralrebex.remote.message.codec;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.ralrebex.remote.message.KyMessage;
import com.ralrebex.remote.message.ResponsedMessage;
import com.ralrebex.remote.message.codec.msgpack.MsgPackObject;
import com.ralrebex.remote.util.KyLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class DefaultMessageTransformer implements MessageTransformer<Object> {

    private final Class<? extends KyMessage> clz;
    /**
     * Keyed by the property name derived from each setter name; filled in the constructor and read
     * by doMsgPack.
     */
    Map<String, SetterInfo> methodCollection = new HashMap<String, SetterInfo>();

    public DefaultMessageTransformer(Class<? extends KyMessage> clz) throws Exception {
        this.clz = clz;
        initJavaBeanInfo(clz);
    }

    protected void initJavaBeanInfo(Class<? extends KyMessage> clz) throws Exception {

        // getMethods includes inherited public methods, so setters from KyMessage and
        // ResponsedMessage are mapped too when their parameter type has a parser.
        for (Method method : clz.getMethods()) {

            // public only
            if (!Modifier.isPublic(method.getModifiers())) {

                continue;
            }
            // instance method only
            if (Modifier.isStatic(method.getModifiers())) {

                continue;
            }
            // return void
            if (!void.class.equals(method.getReturnType())) {

                continue;
            }
            // one-parameter only
            Class<?>[] paramClasses = method.getParameterTypes();
            if (paramClasses.length != 1) {

                continue;
            }

            Class<?> fieldClass = paramClasses[0];

            // A setter whose parameter type has no parser is skipped, so it never receives MsgPack
            // data.
            ValueParser parser = JavaTypeHandlers.getDataTypeHandler(fieldClass.getName());
            if (parser == null) {

                continue;
            }

            String methodName = method.getName();

            if (!methodName.startsWith("set")) {

                continue;
            }

            // Rejects the bare name set, which has no property after the prefix.
            if (methodName.length() < 4) {

                continue;
            }

            // Only the first letter is lowered: setCmd gives cmd, setUser_id gives user_id, and
            // setBSSID gives bSSID.
            String fieldName = methodName.substring(3);

            if (fieldName.length() == 1) {

                fieldName = fieldName.toLowerCase();

            } else {

                fieldName = Character.toLowerCase(fieldName.charAt(0)) + fieldName.substring(1);

            }

            SetterInfo setter = new SetterInfo();

            setter.method = method;
            setter.handler = parser;

            // Overloads that derive the same name overwrite each other, and the one that survives
            // depends on getMethods order, which is unspecified.
            methodCollection.put(fieldName, setter);

        }
    }

    @Override
    public void transformCommand(LinkedList<KyMessage> msgList, Object objData,
            ResponseErrorInfo errorInfo, ProtocolHeaderInfo.ServiceData serviceData) throws Exception {

        // Class.newInstance needs an accessible no-argument constructor. The constructor's own
        // service id and command are then overridden by the header values.
        KyMessage msg = clz.newInstance();

        msg.setCmd(serviceData.command);
        // A "multiMsg" entry carries no service id; the message keeps its own.
        if (serviceData.serviceId != null) {
            msg.setServiceId(serviceData.serviceId);
        }
        msg.setSequence(serviceData.sequence);

        if (msg instanceof ResponsedMessage) {
            ResponsedMessage resMsg = (ResponsedMessage) msg;
            // A reply is added before the error check so that an error reply still reaches the
            // caller, without a body.
            msgList.add(msg);
            resMsg.setErrorInfo(errorInfo);

            if (resMsg.hasError()) {// 如果解析出来是一个错误的包，那么应该直接退出，不应该再解析body
                return;
            }

        }

        // some command not have any response-data
        if (objData == null) {
            // Returning here means a non-reply message with no data is never added to the list.
            return;
        }

        if (objData instanceof MsgPackObject) {

            doMsgPack(msg, (MsgPackObject) objData);
            // A reply is already in the list; any other message goes in once filled.
            if (!(msg instanceof ResponsedMessage)) {
                msgList.add(msg);
            }

        } else if (objData instanceof String) {

            // Gson fills the message built above in place, so the header values and error info
            // set above stay.
            msgList.remove(msg);

            // Together with the remove above, this moves a reply to the end of the list.
            msgList.add(doJson(msg, (String) objData));

        }
    }

    private void doMsgPack(KyMessage msg, MsgPackObject dataObj) throws Exception {
        if (dataObj == null)
            return;
        for (Map.Entry<String, SetterInfo> entry : methodCollection.entrySet()) {
            String key = entry.getKey();
            SetterInfo setter = entry.getValue();
            // Each known property is looked up by name; a null result is skipped, so the field
            // keeps its value from construction.
            String value = dataObj.optString(key);
            if (value == null) {
                continue;
            }
            setter.method.invoke(msg, setter.handler.parse(value));
        }
    }

    private KyMessage doJson(KyMessage msg, String json) throws Exception {
        KyLog.logErrorAtCaller("doJson:payload="+json);
        // A fresh Gson is built on each call because its instance creator captures this particular
        // message.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(msg.getClass(), (InstanceCreator<KyMessage>) t -> msg).create();
        return gson.fromJson(json, msg.getClass());
    }

    /**
     * Pairs a setter with the parser that turns MsgPack text into its parameter type.
     */
    static class SetterInfo {
        Method method;
        ValueParser handler;
    }
}

/*
 * Empty settings type that adds nothing to BaseObject beyond its serialization version id.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

/**
 * 普通设置
 */
public class Setting extends BaseObject {

    private static final long serialVersionUID = 1185347543112333681L;

}

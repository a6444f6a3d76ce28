/*
 * Response message for service 103, command 1007, carrying a TVColumn. getData and setData read
 * and write the Expose-marked tvColumn field, whatever the accessor names suggest.
 */
package com.ralrebex.smarttv.sdk.resource.api.msg;

import com.google.gson.annotations.Expose;
import com.ralrebex.remote.message.ResponsedMessage;
import com.ralrebex.smarttv.sdk.resource.api.data.TVColumn;

public class ResColumn extends ResponsedMessage {

    private static final long serialVersionUID = 1L;
    
    @Expose
    private TVColumn tvColumn;

    public ResColumn() {
        setServiceId((short) 103);
        setCmd(1007);
    }

    public TVColumn getData() {
        return tvColumn;
    }

    public void setData(TVColumn tvColumn) {
        this.tvColumn = tvColumn;
    }
}

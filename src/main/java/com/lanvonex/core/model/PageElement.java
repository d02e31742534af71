/*
 * Serializable page element with a type, a string map of content, and a content type and id, with
 * JSON names set by @SerializedName. The constructor takes a raw Map and stores it as Map<String,
 * String> without checking its entries. A non-string value therefore fails with ClassCastException
 * only when a caller reads it as a String. getContent returns that same map instance.
 */
package com.lanvonex.core.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class PageElement implements Serializable {

    @SerializedName("element_type")
    private final String elementType;

    @SerializedName("content")
    private final Map<String, String> content;

    @SerializedName("element_content_type")
    private final String elementContentType;

    @SerializedName("element_content_id")
    private final String elementContentId;

    public PageElement(final String elementType, final Map json,
                final String elementContentType, final String elementContentId) {
        this.elementType = elementType;
        this.content = json;
        this.elementContentType = elementContentType;
        this.elementContentId = elementContentId;
    }

    public Map<String, String> getContent() {
        return content;
    }

    public String getElementType() {
        return elementType;
    }

    public String getElementContentType() {
        return elementContentType;
    }

    public String getElementContentId() {
        return elementContentId;
    }

}

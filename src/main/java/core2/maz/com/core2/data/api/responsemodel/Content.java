/*
 * Holds two strings, subMetaData and url, behind plain getters and setters with no checks, so
 * either may be null.
 */
package core2.maz.com.core2.data.api.responsemodel;

public class Content {

   String subMetaData;
   String url;

    public String getSubMetaData() {
        return subMetaData;
    }

    public void setSubMetaData(String subMetaData) {
        this.subMetaData = subMetaData;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

// Stand-in for AppCenter Crashes' error attachment log (data, file name, content type); nothing is ever sent.
package com.microsoft.appcenter.crashes;

public final class ErrorAttachment {
    public byte[] data;
    public String fileName;
    public String contentType;
}

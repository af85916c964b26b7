// SMS stand-in (not a real SMS gateway): the text message the stand-in org.microemu.cldc.sms.Connection makes
// with newMessage("text") and records on send().
package org.microemu.cldc.sms;

import java.util.Date;
import javax.wireless.messaging.TextMessage;

final class SmsTextMessage implements TextMessage {
    private String address;
    private String text;

    SmsTextMessage(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Date getTimestamp() {
        return null;
    }

    public String getPayloadText() {
        return text;
    }

    public void setPayloadText(String text) {
        this.text = text;
    }
}

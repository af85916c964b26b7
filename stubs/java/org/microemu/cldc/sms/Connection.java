// SMS stand-in for running WonderZoo on MicroEmulator (part of the stand-in server tooling, not the real server
// and not a real SMS gateway). MicroEmulator's Connector opens "sms://..." by loading the class
// org.microemu.cldc.sms.Connection (ConnectorImpl: "org.microemu.cldc." + scheme + ".Connection", created with
// newInstance() and opened through ClosedConnection.open(name)). The microemu-jsr-120 jar ships a do-nothing class
// of this name whose open() returns null; this one replaces it when the compiled stubs come before that jar on
// the class path (Maven's test class path puts target/test-classes first).
//
// It sends nothing anywhere: every SMS the phone "sends" is recorded — appended as a line
// "address<TAB>text" to the file named by the system property wonderzoo.sms.outbox (default sms-outbox.txt in
// the working directory), and kept in a static list that tests read with outbox().
package org.microemu.cldc.sms;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;
import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {
    /** One recorded SMS. */
    public static final class Sms {
        public final String address;
        public final String text;

        Sms(String address, String text) {
            this.address = address;
            this.text = text;
        }

        @Override
        public String toString() {
            return address + "\t" + text;
        }
    }

    private static final List<Sms> SENT = new ArrayList<>();

    private String address = "";

    /** The SMS recorded so far, oldest first. */
    public static synchronized List<Sms> outbox() {
        return Collections.unmodifiableList(new ArrayList<>(SENT));
    }

    public static synchronized void clearOutbox() {
        SENT.clear();
    }

    /** Connector.open("sms://number"): a connection that records what it sends. */
    public javax.microedition.io.Connection open(String name) throws IOException {
        Connection c = new Connection();
        c.address = stripScheme(name);
        return c;
    }

    public Message newMessage(String type) {
        return newMessage(type, address);
    }

    public Message newMessage(String type, String address) {
        if (!TEXT_MESSAGE.equals(type)) {
            throw new IllegalArgumentException("the SMS stand-in only makes text messages");
        }
        return new SmsTextMessage(address);
    }

    public int numberOfSegments(Message message) {
        return 1;
    }

    public Message receive() throws IOException, InterruptedIOException {
        throw new InterruptedIOException("the SMS stand-in receives nothing");
    }

    public void send(Message message) throws IOException, InterruptedIOException {
        if (!(message instanceof TextMessage)) {
            throw new IOException("the SMS stand-in only sends text messages");
        }
        String to = message.getAddress() == null ? address : stripScheme(message.getAddress());
        String text = ((TextMessage) message).getPayloadText();
        record(new Sms(to, text == null ? "" : text));
    }

    public void setMessageListener(MessageListener listener) throws IOException {
    }

    public void close() throws IOException {
    }

    private static synchronized void record(Sms sms) throws IOException {
        SENT.add(sms);
        String file = System.getProperty("wonderzoo.sms.outbox", "sms-outbox.txt");
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            w.write(sms.address + "\t" + sms.text.replace('\n', ' ') + System.lineSeparator());
        }
    }

    private static String stripScheme(String name) {
        String a = name.startsWith("sms://") ? name.substring(6) : name;
        int params = a.indexOf(';');
        return params >= 0 ? a.substring(0, params) : a;
    }
}

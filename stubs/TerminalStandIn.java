/*
 * TerminalStandIn: a plain stand-in for the payment terminal that AdminLight drives. The terminal
 * is a device and is not rebuilt here; this small program (JDK only) speaks the terminal's side of
 * the protocol so that AdminLight can run against it on this machine.
 *
 *     java stubs/TerminalStandIn.java [port]        (listens on 127.0.0.1, port 4101 by default)
 *
 * - GetStatus: answers its status (identification, configuration, terminal and reader states).
 * - StartMenu: connects back to the requester's device port (DeviceChannel) and runs a small admin
 *   menu with DeviceRequests, one connection a request; Cancel or TimedOut at the main menu ends
 *   the session and the StartMenu request is answered. One session at a time.
 * - AbortRequest: ends the running session (Success), or answers Failure when none runs.
 * The merchant password is 99999.
 */

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TerminalStandIn {

    static final String NS = "http://www.nrf-arts.org/IXRetail/namespace";
    static final String PASSWORD = "99999";
    /** AdminLight reads each received byte as one character, so text goes out as ISO-8859-1. */
    static final Charset DEVICE_CHARSET = StandardCharsets.ISO_8859_1;

    private Session session;
    private final List<String> amounts = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 4101;
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("Terminal stand-in listening on 127.0.0.1:" + port);
            TerminalStandIn terminal = new TerminalStandIn();
            while (true) {
                Socket admin = server.accept();
                new Thread(() -> terminal.handle(admin)).start();
            }
        }
    }

    void handle(Socket admin) {
        try (admin) {
            Element request = parse(readFrame(admin.getInputStream()), StandardCharsets.UTF_8);
            String type = request.getAttribute("RequestType");
            log("ServiceRequest " + type + " from " + admin.getRemoteSocketAddress());
            switch (type) {
                case "GetStatus":
                    answer(admin, request, "Success", status());
                    break;
                case "StartMenu":
                    startMenu(admin, request);
                    break;
                case "AbortRequest":
                    answer(admin, request, abortSession() ? "Success" : "Failure", "");
                    break;
                default:
                    answer(admin, request, "Failure", "");
            }
        } catch (Exception e) {
            log("admin connection ended: " + e);
        }
    }

    private synchronized String status() {
        return "<OverallStatus><Identification Hardware=\"StandIn\" SerialNumber=\"000001\">TERMINAL-STAND-IN</Identification>"
                + "<ConfigurationName>STAND-IN</ConfigurationName><ConfigurationVersion>1.0</ConfigurationVersion>"
                + "<TerminalStatus>" + (session == null ? "Available" : "Busy") + "</TerminalStatus>"
                + "<TerminalSubStatus>" + (session == null ? "Idle" : "AdminMenu") + "</TerminalSubStatus>"
                + "<ReaderStatus Reader=\"Chip\">Available</ReaderStatus><ReaderStatus Reader=\"Magnetic\">Available</ReaderStatus>"
                + "<ReaderStatus Reader=\"Contactless\">Available</ReaderStatus>"
                + "<LocalPrinterStatus>Unavailable</LocalPrinterStatus></OverallStatus>";
    }

    private void startMenu(Socket admin, Element request) throws Exception {
        NodeList hosts = request.getElementsByTagName("Host");
        InetAddress host = hosts.getLength() > 0 ? InetAddress.getByName(hosts.item(0).getTextContent().trim())
                : admin.getInetAddress();
        int port = Integer.parseInt(request.getElementsByTagName("PortNumber").item(0).getTextContent().trim());
        Session current = new Session(host, port);
        synchronized (this) {
            if (session != null) {
                answer(admin, request, "DeviceUnavailable", "");
                return;
            }
            session = current;
        }
        log("admin menu on " + host.getHostAddress() + ":" + port);
        try {
            mainMenu(current);
        } catch (IOException e) {
            log("session ended: " + e.getMessage());
        } finally {
            synchronized (this) {
                session = null;
            }
        }
        answer(admin, request, current.aborted ? "Aborted" : "Success", "");
    }

    private synchronized boolean abortSession() {
        if (session == null) {
            return false;
        }
        session.abort();
        return true;
    }

    private void mainMenu(Session s) throws Exception {
        while (true) {
            Integer choice = s.menu("ADMIN MENU", "AMOUNT", "NAME", "MERCHANT", "NUMBER", "CONFIRM", "REPORTS");
            if (choice == null) {
                return;
            }
            switch (choice) {
                case 1: {
                    String amount = s.input("GetAmount", "", "ENTER AMOUNT (CENTS)", 1, 8);
                    if (amount != null) {
                        synchronized (amounts) {
                            amounts.add(amount);
                        }
                        s.output("Printer", line("RECEIPT", "Double", null), line("CAFÉ STAND-IN", null, null),
                                line("AMOUNT " + amount, null, null), line("THANK YOU", null, "Double"));
                        s.output("CashierDisplay", line("AMOUNT " + amount, null, null), line("PRINTED", null, null));
                    }
                    break;
                }
                case 2: {
                    String name = s.input("GetChar", "", "ENTER NAME", 1, 20);
                    s.output("CashierDisplay", line(name == null ? "NO NAME" : "HELLO " + name, null, null));
                    break;
                }
                case 3: {
                    String number = Integer.toString(10000000 + new SecureRandom().nextInt(90000000));
                    String hash = s.input("GetChar", " UnpredictableNumber=\"" + number + "\"", "MERCHANT PASSWORD", 4, 8);
                    boolean ok = hash != null && hash.equalsIgnoreCase(sha256(PASSWORD + number));
                    s.output("CashierDisplay", line(hash == null ? "PASSWORD CANCELLED" : ok ? "PASSWORD OK" : "WRONG PASSWORD", null, null));
                    break;
                }
                case 4: {
                    String number = s.input("GetDecimals", "", "ENTER NUMBER", 1, 6);
                    s.output("CashierDisplay", line(number == null ? "NO NUMBER" : "NUMBER " + number, null, null));
                    break;
                }
                case 5: {
                    String answer = s.input("GetConfirmation", "", "PRINT TEST RECEIPT?", -1, -1);
                    if ("true".equals(answer)) {
                        s.output("Printer", line("TEST RECEIPT", "Double", "Double"), line(LocalDateTime.now().toString(), null, null));
                    }
                    s.output("CashierDisplay", line(answer == null ? "NO ANSWER" : "true".equals(answer) ? "CONFIRMED: OK" : "CONFIRMED: STOP", null, null));
                    break;
                }
                case 6:
                    reports(s);
                    break;
                default:
                    break;
            }
        }
    }

    private void reports(Session s) throws Exception {
        while (s.menu("REPORTS", "TERMINAL") != null) {
            Integer choice;
            while ((choice = s.menu("TERMINAL", "TOTALS", "PRINT ILS")) != null) {
                List<String> entered;
                synchronized (amounts) {
                    entered = new ArrayList<>(amounts);
                }
                if (choice == 1) {
                    s.output("Printer", line("TOTALS", "Double", null), line("TRANSACTIONS " + entered.size(), null, null));
                } else {
                    s.output("Printer", line("ILS RAPPORT", "Double", null), line(LocalDateTime.now().toString(), null, null));
                    StringBuilder lines = new StringBuilder();
                    for (String amount : entered) {
                        lines.append(line("AMOUNT " + amount, null, null));
                    }
                    s.output("Printer", lines.append(line("COUNT " + entered.size(), null, null)).toString());
                    s.output("Printer", line("REPORT END", null, null));
                }
            }
        }
    }

    static String line(String text, String height, String width) {
        return "<TextLine" + (height == null ? "" : " Height=\"" + height + "\"") + (width == null ? "" : " Width=\"" + width + "\"")
                + ">" + text + "</TextLine>";
    }

    /** One admin menu: each DeviceRequest goes over its own connection to AdminLight's device port. */
    class Session {
        final InetAddress host;
        final int port;
        volatile boolean aborted;
        private volatile Socket current;
        private int requestId;

        Session(InetAddress host, int port) {
            this.host = host;
            this.port = port;
        }

        void abort() {
            aborted = true;
            try {
                if (current != null) {
                    current.close();
                }
            } catch (IOException e) {
                // already closed
            }
        }

        /** The 1-based item chosen, or null for Aborted or TimedOut. */
        Integer menu(String title, String... items) throws Exception {
            StringBuilder lines = new StringBuilder("<TextLine MenuItem=\"99\">" + title + "</TextLine>");
            for (int i = 0; i < items.length; i++) {
                lines.append("<TextLine MenuItem=\"" + (i + 1) + "\">" + items[i] + "</TextLine>");
            }
            String value = input("GetMenu", "", lines.toString(), -1, -1);
            return value == null ? null : Integer.valueOf(value.trim());
        }

        /** The answered value, or null unless the answer is Success. */
        String input(String command, String attributes, String prompt, int min, int max) throws Exception {
            String lines = prompt.startsWith("<") ? prompt : line(prompt, null, null);
            String limits = (min < 0 ? "" : " MinLength=\"" + min + "\"") + (max < 0 ? "" : " MaxLength=\"" + max + "\"");
            Element response = send("Input", "<Output OutDeviceTarget=\"CashierDisplay\">" + lines + "</Output>"
                    + "<Input InDeviceTarget=\"CashierKeyboard\"><Command TimeOut=\"60\"" + limits + attributes + ">"
                    + command + "</Command></Input>");
            String result = response.getAttribute("OverallResult");
            log(command + " answered " + result);
            if (!"Success".equals(result)) {
                return null;
            }
            for (String tag : new String[] {"InNumber", "InString", "InBoolean"}) {
                NodeList values = response.getElementsByTagName(tag);
                if (values.getLength() > 0) {
                    return values.item(0).getTextContent();
                }
            }
            return "";
        }

        void output(String target, String... lines) throws Exception {
            log(target + ": " + String.join("", lines).replaceAll("<[^>]+>", " ").replaceAll(" +", " ").trim());
            send("Output", "<Output OutDeviceTarget=\"" + target + "\">" + String.join("", lines) + "</Output>");
        }

        private Element send(String requestType, String body) throws Exception {
            if (aborted) {
                throw new IOException("aborted");
            }
            String xml = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<DeviceRequest xmlns=\"" + NS + "\" RequestType=\""
                    + requestType + "\" WorkstationID=\"POS1\" RequestID=\"" + (++requestId) + "\">" + body + "</DeviceRequest>";
            try (Socket socket = connect()) {
                current = socket;
                if (aborted) {
                    throw new IOException("aborted");
                }
                writeFrame(socket.getOutputStream(), xml.getBytes(DEVICE_CHARSET));
                return parse(readFrame(socket.getInputStream()), Charset.defaultCharset());
            } finally {
                current = null;
            }
        }

        /** AdminLight starts its listener as it sends StartMenu, so the first connect may come too early. */
        private Socket connect() throws Exception {
            for (int attempt = 0; ; attempt++) {
                try {
                    return new Socket(host, port);
                } catch (IOException e) {
                    if (attempt == 20) {
                        throw e;
                    }
                    Thread.sleep(100);
                }
            }
        }
    }

    static void answer(Socket admin, Element request, String result, String body) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ServiceResponse xmlns=\"" + NS + "\" RequestType=\""
                + request.getAttribute("RequestType") + "\" WorkstationID=\"" + request.getAttribute("WorkstationID")
                + "\" RequestID=\"" + request.getAttribute("RequestID") + "\" OverallResult=\"" + result + "\">" + body
                + "</ServiceResponse>\n";
        admin.getOutputStream().write(xml.getBytes(StandardCharsets.UTF_8));
        admin.getOutputStream().flush();
        log("ServiceResponse " + request.getAttribute("RequestType") + " " + result);
    }

    /** A message is a 4-byte big-endian length and then that many bytes. */
    static byte[] readFrame(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        byte[] message = new byte[data.readInt()];
        data.readFully(message);
        return message;
    }

    static void writeFrame(OutputStream out, byte[] message) throws IOException {
        byte[] length = {(byte) (message.length >>> 24), (byte) (message.length >>> 16), (byte) (message.length >>> 8), (byte) message.length};
        out.write(length);
        out.write(message);
        out.flush();
    }

    static Element parse(byte[] message, Charset charset) throws Exception {
        String xml = new String(message, charset).replaceFirst("^\\s*<\\?xml[^>]*\\?>", "");
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        return document.getDocumentElement();
    }

    static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }

    static void log(String message) {
        System.out.println(LocalDateTime.now() + " " + message);
    }
}

// Stand-in for the VoIP engine (org.linphone.core), for running the app without the native
// engine: no network, no audio; states are simulated and reported on the main thread.
package org.linphone.core;

import java.util.regex.Pattern;

/**
 * A SIP address such as {@code "Name" <sip:user@host:port;params>}. Made by
 * {@link Factory#createAddress}, which gives null for text that is not a sip: or sips: URI.
 */
public class Address {

    private static final Pattern USER = Pattern.compile("[A-Za-z0-9\\-_.!~*'()&=+$,?/%]+");
    /**
     * An IPv6 host in brackets, as in sip:alice@[::1]:5060, matches neither this pattern nor the
     * colon-based port split below, so parse gives null in this stub, whereas the engine's SIP
     * parser accepts bracketed IPv6 hosts.
     */
    private static final Pattern HOST = Pattern.compile("[A-Za-z0-9]([A-Za-z0-9\\-.]*[A-Za-z0-9])?");

    private String displayName;
    private final String scheme;
    private final String username;
    private final String domain;
    private final int port;
    private final String params;

    private Address(String displayName, String scheme, String username, String domain, int port, String params) {
        this.displayName = displayName;
        this.scheme = scheme;
        this.username = username;
        this.domain = domain;
        this.port = port;
        this.params = params;
    }

    static Address parse(String text) {
        if (text == null) {
            return null;
        }
        String uri = text.trim();
        String displayName = null;
        int open = uri.indexOf('<');
        if (open >= 0) {
            int close = uri.indexOf('>', open);
            if (close < 0) {
                return null;
            }
            String name = uri.substring(0, open).trim();
            if (name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"")) {
                name = name.substring(1, name.length() - 1);
            }
            displayName = name.isEmpty() ? null : name;
            uri = uri.substring(open + 1, close).trim();
        }
        String scheme;
        if (uri.regionMatches(true, 0, "sip:", 0, 4)) {
            scheme = "sip";
        } else if (uri.regionMatches(true, 0, "sips:", 0, 5)) {
            scheme = "sips";
        } else {
            return null;
        }
        String rest = uri.substring(scheme.length() + 1);
        String params = "";
        int semicolon = rest.indexOf(';');
        if (semicolon >= 0) {
            params = rest.substring(semicolon);
            rest = rest.substring(0, semicolon);
        }
        String username = null;
        int at = rest.lastIndexOf('@');
        if (at >= 0) {
            username = rest.substring(0, at);
            if (!USER.matcher(username).matches()) {
                return null;
            }
            rest = rest.substring(at + 1);
        }
        int port = 0;
        int colon = rest.indexOf(':');
        if (colon >= 0) {
            try {
                port = Integer.parseInt(rest.substring(colon + 1));
            } catch (NumberFormatException e) {
                return null;
            }
            if (port < 1 || port > 65535) {
                return null;
            }
            rest = rest.substring(0, colon);
        }
        if (!HOST.matcher(rest).matches()) {
            return null;
        }
        return new Address(displayName, scheme, username, rest, port, params);
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUsername() {
        return username;
    }

    public String getDomain() {
        return domain;
    }

    /**
     * The URI alone, without the display name.
     */
    public String asStringUriOnly() {
        StringBuilder builder = new StringBuilder(scheme).append(':');
        if (username != null) {
            builder.append(username).append('@');
        }
        builder.append(domain);
        if (port > 0) {
            builder.append(':').append(port);
        }
        return builder.append(params).toString();
    }
}

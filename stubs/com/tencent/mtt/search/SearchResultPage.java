// Stands in for the host app's search result page and its sections (names chosen here, see AdHookInstaller).
package com.tencent.mtt.search;

import java.util.List;

public class SearchResultPage {
    public List<?> sections;

    /** Shows the given sections. */
    public void setSections(List<?> sections) {
        this.sections = sections;
    }

    public enum Type { WEB, AD, VIDEO }

    /** A tab of results: b() its type, a() its rows, c extra data. */
    public static class Section {
        public final Type type;
        public final List<?> rows;
        public final Object c;

        public Section(Type type, List<?> rows, Object c) {
            this.type = type;
            this.rows = rows;
            this.c = c;
        }

        public Type b() { return type; }

        public List<?> a() { return rows; }

        @Override
        public String toString() { return type + rows.toString(); }
    }

    /** One result: b its tag ("AD" for an ad), e() its payload. */
    public static class Row {
        public final String b;
        private final Payload payload;

        public Row(String tag, String text) {
            this.b = tag;
            this.payload = new Payload(text);
        }

        public Payload e() { return payload; }

        @Override
        public String toString() { return b + ":" + payload.a(); }
    }

    public static class Payload {
        private final String text;

        public Payload(String text) { this.text = text; }

        public String a() { return text; }
    }
}

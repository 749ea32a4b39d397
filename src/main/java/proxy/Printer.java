/*
 * Contract for printing one date-time field. maxLength gives an upper bound on output length, and
 * appendTo writes the field of an instant into a StringBuilder, using the given chronology and
 * locale.
 */
package proxy;

import java.io.IOException;
import java.util.Locale;

import org.joda.time.Chronology;
import org.joda.time.DateTimeFieldType;

public interface Printer {
    int maxLength();

    void appendTo(StringBuilder sb, long instant, DateTimeFieldType dateTimeFieldType, int maxFieldLength, Chronology chronology, Locale locale) throws IOException;
}

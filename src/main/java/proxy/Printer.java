package proxy;

import java.io.IOException;
import java.util.Locale;

import time.Chronology;
import time.FieldType;

/**
 * Writes one field of an instant into a StringBuilder.
 */
public interface Printer {
    int maxLength();

    void appendTo(StringBuilder sb, long instant, FieldType dateTimeFieldType, int maxFieldLength, Chronology chronology, Locale locale) throws IOException;
}

package app.core;

import com.segment.analytics.Properties;

/**
 * Properties of an analytics event (Segment).
 */
public class NotifierOptions extends Properties {
}

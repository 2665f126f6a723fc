package app.log;

import timber.log.Timber;

/**
 * Tagged debug log over Timber: Logger.tag("net").log("message"). Nothing is written unless the
 * application has planted a Timber tree.
 */
public final class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger tag(String tag) {
        return new Logger(tag);
    }

    public void log(String message) {
        Timber.tag(tag).d(message);
    }
}

package errors;

import android.text.TextUtils;

/**
 * An exception that chain together causal exceptions with classified types.
 */
public abstract class ChainedException extends Exception {

    /**
     * Type tags are this class name plus a suffix.
     */
    public static final String UNKNOWN_TYPE = ChainedException.class.getName() + "_TYPE_UNKNOWN";
    public static final String NULL_POINTER_TYPE = ChainedException.class.getName() + "_TYPE_NULL_POINTER";
    /**
     * Stays UNKNOWN_TYPE until a cause is classified. An empty type also counts as unknown.
     */
    public String type = ChainedException.UNKNOWN_TYPE;

    public ChainedException(String message, Throwable throwable) {
        super(message, throwable);
        processCause(throwable);
    }

    public ChainedException(Throwable throwable) {
        super(throwable);
        processCause(throwable);
    }

    public ChainedException(String message, String type) {
        super(message);
        this.type = type;
        if(!hasKnownType()) {
            // Runs during construction, so an onCauseAdded override is called before subclass
            // fields are assigned.
            processCause(this);
        }
    }

    /**
     * The first exception that is not a ChainedException, or null if not available.
     */
    public final Throwable getRootCause(Throwable cause) {
        if(cause == null) {
            return null;
        }

        // Only the argument's cause is examined, never the argument itself.
        Throwable rootCause = cause.getCause();
        if(rootCause instanceof ChainedException) {
            return getRootCause(rootCause);
        } else {
            return rootCause;
        }
    }

    /**
     * Given a cause exception, classify this exception and check to see if this cause has any
     * cause with classifiable info, if not then additional cause exceptions will also be checked.
     * This method stops once a classifiable exception is found.
     */
    public final void processCause(Throwable cause) {
        if(cause == null) {
            return;
        }

        classify(cause);

        if(cause == cause.getCause()) {
            return;
        }

        // The walk goes deeper only while the type is still unknown, so recursion depth is at most
        // the chain length.
        if(!hasKnownType()) {
            processCause(cause.getCause());
        }
    }

    public final boolean hasKnownType() {
        return !UNKNOWN_TYPE.equals(type) &&
                !TextUtils.isEmpty(type);
    }

    public final void processNestedCauses(ChainedException cause) {
        if(cause == null) {
            return;
        }

        onCauseAdded(cause);

        // The hook runs for each chained cause in turn until a type is known.
        if(!hasKnownType()) {
            Throwable rootCause = cause.getCause();
            if(rootCause instanceof ChainedException) {
                processNestedCauses((ChainedException) rootCause);
            }
        }
    }

    public void onCauseAdded(ChainedException cause) {
        // No-op optional hook for sub-classes
    }

    public void classifyType(Throwable cause) {
        if(cause == null) {
            return;
        }
        String causeClass = cause.getClass().getName();
        if(TextUtils.isEmpty(causeClass)) {
            return;
        }
        // Exact class-name match: subclasses of NullPointerException stay unclassified.
        if(causeClass.equals(NullPointerException.class.getName())) {
            type = NULL_POINTER_TYPE;
        }
    }

    public void classify(Throwable cause) {
        if(hasKnownType()) {
            return;
        }
        if(cause == null) {
            return;
        }
        // A chained cause is classified from its deepest non-chained cause first. The hooks run
        // only if that leaves the type unknown.
        if(cause instanceof ChainedException) {
            ChainedException castCause = (ChainedException) cause;
            Throwable rootCause = castCause.getCause();
            if(rootCause instanceof ChainedException) {
                rootCause = getRootCause(rootCause);
            }
            classifyType(rootCause);
            if(hasKnownType()) {
                return;
            }
            processNestedCauses(castCause);
        } else {
            classifyType(cause);
        }
    }
}

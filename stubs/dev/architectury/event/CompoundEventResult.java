// Stand-in for Architectury API's listener result: pass, or interrupt the event with a value.
package dev.architectury.event;

public final class CompoundEventResult<T> {
    private final boolean interrupted;
    private final T object;

    private CompoundEventResult(boolean interrupted, T object) {
        this.interrupted = interrupted;
        this.object = object;
    }

    public static <T> CompoundEventResult<T> pass() {
        return new CompoundEventResult<>(false, null);
    }

    public static <T> CompoundEventResult<T> interruptTrue(T object) {
        return new CompoundEventResult<>(true, object);
    }

    public boolean isInterrupted() {
        return interrupted;
    }

    public T object() {
        return object;
    }
}

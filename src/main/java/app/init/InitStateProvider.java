/*
 * Contract for reporting whether something has finished initializing, as one of two states.
 */
package app.init;

public interface InitStateProvider {

    public enum InitializationState {
        NOT_READY,
        READY
    }

    InitializationState getInitializationState();
}

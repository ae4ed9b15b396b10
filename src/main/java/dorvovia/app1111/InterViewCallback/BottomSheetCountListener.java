package dorvovia.app1111.InterViewCallback;

public interface BottomSheetCountListener {
    /**
     * Sent by the bottom-sheet adapters after each tick: a flag, the number now checked and a
     * second count whose meaning the adapter sets.
     */
    void BottomSheetCountListener(boolean isSingle, int checkCount, int count);
}

package app.obrelix;

public final class ReturnCallback extends androidx.activity.result.d_2 {
    public final SoundLoadCallback owner;

    public ReturnCallback(SoundLoadCallback soundLoadCallback) {
        this.owner = soundLoadCallback;
    }

    @Override
    public final void b() {
        // The stored interstitial is cleared before the song picker opens, so a used ad is not
        // kept.
        ObrelixFragment.interstitialAd = null;
        owner.fragment.showSongPicker();
    }
}

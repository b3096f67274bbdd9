package app.callback;

/**
 * Callbacks for player track, error, buffering, playing and progress changes.
 */
public interface PlayerStateListener {
    void onTrackChanged(String url,int idx);

    void onErrorReported(String code,String msg);

    void onBufferingChanged(boolean buffering);

    void onPlayingChanged(boolean playing);

    void onProgressChanged(int progress);
}

package piano;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the piano screen: an AppCompatActivity whose onCreate calls the subclass's initialize
 * hook.
 */
public abstract class PianoBaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    public abstract void initialize();
}

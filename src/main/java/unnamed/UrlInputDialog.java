/*
 * Dialog that edits the link on a text range of a word-process view. It opens with the URL of the
 * first given span, or a default prefix. OK with a valid http URL replaces every given span with
 * one new URL span from startPos to endPos, and OK with blank text only removes the existing
 * spans. Each change is pushed as one CommandBatch, so a single undo reverts it. Go opens the
 * typed URL in a viewing activity without closing the dialog. The constructor sets the fields, and
 * the listeners built in onCreate read them.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dorlanex.handyNote.wordproccess.style.HandyNoteURLSpan;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

public final class UrlInputDialog extends Dialog
{
    EditText urlEditText;

    Button okButton;

    Button cancelButton;

    Button goButton;

    WordProccessView wordView;

    HandyNoteURLSpan[] urlSpans;

    int startPos;

    int endPos;

    /**
     * urlSpans may be null or empty; startPos and endPos bound the range the new span covers.
     */
    public UrlInputDialog(Context context, WordProccessView wordView,
            HandyNoteURLSpan[] urlSpans, int startPos, int endPos)
    {
        super(context);
        this.wordView = wordView;
        this.urlSpans = urlSpans;
        this.startPos = startPos;
        this.endPos = endPos;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String titlestr = getContext().getString(R.string.text_hint);
        setTitle(titlestr);
        setContentView(R.layout.input_url_view);
        urlEditText = (EditText) findViewById(R.id.inputUrlText);
        // Tapping the field toggles the soft keyboard.
        urlEditText.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                showSoftInput();
            }
        });
        // Only the first span's URL is shown, while OK removes every span in the array.
        if (urlSpans != null && urlSpans.length > 0)
        {
            urlEditText.setText(urlSpans[0].getURL());
        } else
        {
            urlEditText.setText("http://");
        }
        okButton = (Button) findViewById(R.id.inputUrlOk);
        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String url = urlEditText.getText().toString();
                // Non-blank text that is not an http URL shows a toast and keeps the dialog open.
                // Blank text with spans removes them, and blank text without spans just closes.
                if (!StringUtils.isBlank(url))
                {
                    if (StringUtils.isHttpUrl(url))
                    {
                        // The removals and the addition share one batch, so one undo restores the
                        // old spans.
                        CommandBatch cmdBatch = new CommandBatch();
                        if (urlSpans != null)
                        {
                            for (int i = 0; i < urlSpans.length; i++)
                            {
                                cmdBatch.add(new RemoveSpanCommand(wordView, urlSpans[i]));
                            }
                        }
                        cmdBatch.add(new AddSpanCommand(wordView, new HandyNoteURLSpan(url),
                                startPos, endPos, (byte) 0));
                        CommandHistory.getDefault().push(cmdBatch);
                    } else
                    {
                        Toast.makeText(wordView.getContext(), R.string.please_input,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (urlSpans != null && urlSpans.length > 0)
                {
                    CommandBatch cmdBatch = new CommandBatch();
                    for (int i = 0; i < urlSpans.length; i++)
                    {
                        cmdBatch.add(new RemoveSpanCommand(wordView, urlSpans[i]));
                    }
                    CommandHistory.getDefault().push(cmdBatch);
                }
                UrlInputDialog.this.dismiss();
            }
        });
        cancelButton = (Button) findViewById(R.id.inputUrlCancel);
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                UrlInputDialog.this.dismiss();
            }
        });
        goButton = (Button) findViewById(R.id.inputUrlGo);
        goButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String url = urlEditText.getText().toString();
                // Go never dismisses the dialog; it opens a valid URL or shows a toast.
                if (StringUtils.isHttpUrl(url))
                {
                    Uri uri = Uri.parse(url);
                    Context context = wordView.getContext();
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Tags the view intent with this app's package name as the browser's
                    // application id.
                    intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                    context.startActivity(intent);
                } else
                {
                    Toast.makeText(wordView.getContext(), R.string.please_input,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });
        // Keeps the soft keyboard hidden when the dialog opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Sets the field's input type to TYPE_NULL, then toggles the soft keyboard for the field's
     * window with SHOW_FORCED.
     */
    public final void showSoftInput()
    {
        Log.d("input ", "ShowInputEdit");
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        urlEditText.setInputType(InputType.TYPE_NULL);
        imm.toggleSoftInputFromWindow(urlEditText.getWindowToken(),
                InputMethodManager.SHOW_FORCED, 1);
    }

}

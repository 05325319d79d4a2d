/*
 * RecyclerView adapter for an editable list of instruction rows, each with a text field and a plus
 * button. Typing writes the trimmed text back into the matching Instructions entry of the list
 * passed in. Tapping plus on a row with non-blank text appends an empty Instructions and notifies
 * the insert. The caller's list is changed in place, so the caller sees both new rows and edited
 * text. The context must be an Activity, because the click handler casts it to one.
 */
package com.dortavel.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.Instructions;
import com.dortavel.utils.CommonUtils;

import java.util.List;

public class AddInstructionsAdapter extends RecyclerView.Adapter<AddInstructionsAdapter.ViewHolder>
{
    private String TAG = AddInstructionsAdapter.class.getSimpleName();
    private final Context mContext;
    /**
     * This list is shared with the caller and mutated here: rows are appended, and their
     * instruction text is overwritten as the user types.
     */
    private List<Instructions> alData;

    public AddInstructionsAdapter(Context context, List<Instructions> alData)
    {
        this.mContext = context;
        this.alData = alData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_add_instructions, viewGroup, false);
        ViewHolder v = new ViewHolder(view);
        return v;

    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i)
    {
        viewHolder.ivAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blank or whitespace-only text does nothing, so a new row is only added from a
                // row that already has content.
                if (!viewHolder.etInst.getText().toString().trim().isEmpty())
                {
                    // This cast only succeeds when the adapter was built with an Activity context.
                    // Any other Context throws ClassCastException here.
                    CommonUtils.hideKeyboard((Activity) mContext);
                    alData.add(new Instructions());
                    // This is the index of the row just appended; e.g. a list that grows from 3 to
                    // 4 items notifies position 3.
                    notifyItemInserted(alData.size() - 1);
                    // Only the tapped row is re-evaluated. After the append it is no longer last,
                    // so its button turns invisible. The new row's button visibility is not set
                    // here.
                    managePlus(viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });

        // A recycled holder still carries the watcher from its last bind. Without removing it,
        // each rebind would stack another watcher on the same EditText, and the setText below
        // would fire the old one and write into the list.
        if (viewHolder.textWatcher != null)
            viewHolder.etInst.removeTextChangedListener(viewHolder.textWatcher);
        viewHolder.etInst.setText(alData.get(i).instruction);

        viewHolder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The position is read at edit time rather than bind time, so the write follows
                // the row if items shift. Text is stored trimmed, e.g. " Squat " is saved as
                // "Squat" while the field still shows the spaces.
                alData.get(viewHolder.getAdapterPosition()).instruction = s.toString().trim();
            }
        };
        viewHolder.etInst.addTextChangedListener(viewHolder.textWatcher);

    }

    /**
     * Shows the plus button only on the last index; e.g. with 4 items, position 3 shows it and
     * positions 0 to 2 hide it. INVISIBLE keeps the row's layout space.
     */
    private void managePlus(ViewHolder viewHolder, int position) {
        if (position == alData.size() - 1)
            viewHolder.ivAddButton.setVisibility(View.VISIBLE);
        else
            viewHolder.ivAddButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return alData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public EditText etInst;
        public ImageView ivAddButton;
        public TextWatcher textWatcher;

        public ViewHolder(View view)
        {
            super(view);
            etInst = view.findViewById(R.id.etInst);
            ivAddButton = view.findViewById(R.id.ivAddButton);
        }

    }
}

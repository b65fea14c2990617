/*
 * Lists a series of date strings as numbered rows, each labelled with the same Constance.TXT_EMI
 * text; the owner supplies the list, and rows are bound straight from it.
 */
package com.example.singi.Offer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.singi.SessionManager.Constance;
import com.example.singitraders.R;

import java.util.List;

public class EmiCalculaotrAdapter extends RecyclerView.Adapter<EmiCalculaotrAdapter.ViewHolder> {

    Context context;
    List<String> emiCalculatorModels;

    public EmiCalculaotrAdapter(Context context, List<String> emiCalculatorModels) {
        this.context = context;
        this.emiCalculatorModels = emiCalculatorModels;

    }

    @Override
    public EmiCalculaotrAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emi_layout, parent, false);
        EmiCalculaotrAdapter.ViewHolder myViewHolder = new EmiCalculaotrAdapter.ViewHolder(view);

        return myViewHolder;

    }

    /**
     * Overwritten on every bind, so these fields hold only the most recently bound row's values.
     */
    int pos;
    String name = "";

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions are shown from 1, so the first date is row "1".
        pos = position + 1;
        name = "";

        holder.txt_index.setText(pos + "");
        holder.txt_emi_name.setText("" + Constance.TXT_EMI);
        // Each string is shown as given, with no date parsing or formatting.
        holder.txt_date.setText("" + emiCalculatorModels.get(position));

    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed in; nothing here changes it.
        return emiCalculatorModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_emi_name, txt_index, txt_date;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_emi_name = itemView.findViewById(R.id.txt_emi_names);
            txt_index = itemView.findViewById(R.id.txt_index);
            txt_date = itemView.findViewById(R.id.txt_date);
        }
    }
}

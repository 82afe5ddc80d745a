/*
 * Lists countries in a RecyclerView and narrows them by a case-insensitive name prefix.
 * countryList holds the full list and filteredCountryList the rows shown; the Filter builds a new
 * shown list and publishes it with notifyDataSetChanged. Tapping a row hides the keyboard and asks
 * for confirmation, and on yes the host Activity finishes with the chosen country's name and
 * alpha-2 code as its result.
 */
package core2.maz.com.core2.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.model.Country;
import core2.maz.com.core2.utills.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchCountryAdapter extends RecyclerView.Adapter<SearchCountryAdapter.SearchCountryViewHolder>
        implements Filterable {
    private final LayoutInflater inflater;
    private Activity context;
    /**
     * Rows currently shown; it starts as the same list object as countryList and is replaced by
     * each filter result.
     */
    private List<Country> filteredCountryList;
    private List<Country> countryList;
    private EditText searchEditText;

    public SearchCountryAdapter(Activity context, List<Country> countryList, EditText searchEditText) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.countryList = countryList;
        this.filteredCountryList = countryList;
        this.searchEditText = searchEditText;
    }

    /**
     * The tapped view's tag holds the Country set in bind; the result Intent carries its name
     * under "Country" and its code under "alpha2", while the negative button only closes the
     * dialog.
     */
    private void locationChangeConfirmationDialog(final Activity context, final View view) {
        new AlertDialog.Builder(context)
//set title
                .setTitle(context.getResources().getString(R.string.reset_location_confirmation_title))
//set message
                .setMessage(context.getString(R.string.reset_location_confirmation_message))
//set positive button
                .setPositiveButton(context.getResources().getString(R.string.reset_location_confirmation_success_btn_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent data = new Intent();
                        data.putExtra("Country", ((Country) view.getTag()).getName());
                        data.putExtra("alpha2", ((Country) view.getTag()).getAlpha_2());
                        context.setResult(Activity.RESULT_OK, data);
                        context.finish();
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.reset_location_confirmation_failure_btn_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .show();
    }


    // Hides the soft keyboard if a view currently has focus
    private void hideSoftKeyboard() {
        if (context != null && context.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            //Automatic on background thread
            @Override
            protected FilterResults performFiltering(CharSequence filter) {
                FilterResults filterResults = new FilterResults();
                ArrayList<Country> filteredList = new ArrayList<>();
                // Rebuilds the full list from the shown rows if it is null.
                if (countryList == null) {
                    countryList = new ArrayList<>(filteredCountryList);
                }
                // A null or empty query restores the full list.
                if (filter == null || filter.length() == 0) {
                    filterResults.count = countryList.size();
                    filterResults.values = countryList;
                } else {
                    String filterPattern = filter.toString().toLowerCase();
                    for (int i = 0; i < countryList.size(); i++) {
                        Country filteredCountry = countryList.get(i);

                        // Matches only at the start of the name, ignoring case: "ge" matches
                        // Germany and Georgia but not Algeria.
                        if (filteredCountry.getName().toLowerCase().startsWith(filterPattern.toLowerCase())) {
                            filteredList.add(countryList.get(i));
                        }
                    }
                    filterResults.count = filteredList.size();
                    filterResults.values = filteredList;
                }
                return filterResults;
            }

            //Automatic on UI thread
            @Override
            protected void publishResults(CharSequence filter, FilterResults filterResults) {
                // Swapping in the new list and notifying the adapter redraws all rows.
                filteredCountryList = (ArrayList<Country>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    @Override
    public int getItemCount() {

        if (AppUtils.isEmpty(filteredCountryList) || filteredCountryList.size() <= 0) {
            return 0;
        } else {
            return filteredCountryList.size();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a holder is only reused for
        // the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(SearchCountryViewHolder holder, int position) {
        Country country = filteredCountryList.get(position);
        holder.bind(country);
    }

    @Override
    public SearchCountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.search_country_item_layout, parent, false);
        return new SearchCountryViewHolder(itemView);
    }

    class SearchCountryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_countryName)
        TextView tv_countryName;

        @BindView(R.id.linLay_country)
        LinearLayout linLay_country;

        public SearchCountryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        public void bind(Country country) {
            tv_countryName.setText(country.getName());
            linLay_country.setTag(country);
            // A new listener is set on every bind, so a reused row reports the country now bound
            // to it.
            linLay_country.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideSoftKeyboard();
                    locationChangeConfirmationDialog(context, view);
                }
            });
        }
    }
}

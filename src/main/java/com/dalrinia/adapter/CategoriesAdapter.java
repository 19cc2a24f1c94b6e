package com.dalrinia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrinia.ioswallpaper.Category;
import com.squareup.picasso.Callback;
import androidx.annotation.NonNull;
import com.ios13WallpaperiPhone.wallpapers.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Category list whose title search swaps the visible list for a filtered copy, while
 * originalCategories always keeps the full list it was built with.
 */
public class CategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Category> categories;
    private ArrayList<Category> originalCategories;
    private CategoriesAdapter.CategoryFilter filter;

    public CategoriesAdapter(ArrayList<Category> categories) {
        this.categories = categories;
        // Both fields start as the same list object, so until the first filter the visible and
        // original lists are identical.
        this.originalCategories = categories;
    }

    public Filter getFilter() {
        if (this.filter == null) {
            this.filter = new CategoriesAdapter.CategoryFilter();
        }
        return this.filter;
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getCategoryName(int position) {
        return this.categories.get(position).getName();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        CategoriesAdapter.CategoryViewHolder cat = (CategoriesAdapter.CategoryViewHolder) holder;
        cat.title.setText(this.categories.get(position).getName());
        cat.count.setText("Items (" + this.categories.get(position).getTotal() + ")");
        final Category category = this.categories.get(position);
        // Spaces are encoded as %20 so URLs containing spaces can be loaded; other unsafe
        // characters pass through unchanged.
        Picasso.get()
                .load(this.categories.get(position).getThumbnailUrl()
                        .replace(" ", "%20"))
                .placeholder(R.drawable.placeholder_cat)
                .fit()
                .centerCrop()
                .into(cat.image, new Callback() {
                    // The fallback uses the category read at bind time: by the time the load fails
                    // the row may have no adapter position (-1) or the list may have been filtered.
                    @Override
                    public void onError(Exception e) {
                        // fall back to the second image address of the category
                        Picasso.get().load(category
                                .getImageUrl()
                                .replace(" ", "%20"))
                                .fit()
                                .centerCrop()
                                .placeholder(R.drawable.placeholder_cat)
                                .into(cat.image);
                    }

                    @Override
                    public void onSuccess() {}
                });
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_categories, parent, false);
        return new CategoriesAdapter.CategoryViewHolder(view);
    }

    public class CategoryFilter extends Filter {
        private CategoryFilter() {
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // Matching ignores case: both the query and each title are lowercased. A null
            // constraint throws here.
            constraint = constraint.toString().toLowerCase();
            FilterResults filterResult = new FilterResults();
            // An empty query restores the original list rather than an empty result.
            if (constraint.toString().length() > 0) {
                ArrayList<Category> filteredCategories = new ArrayList<>();
                int size = CategoriesAdapter.this.originalCategories.size();

                for (int i = 0; i < size; ++i) {
                    if (CategoriesAdapter.this.originalCategories.get(i).getName().toLowerCase().contains(constraint)) {
                        filteredCategories.add(CategoriesAdapter.this.originalCategories.get(i));
                    }
                }

                filterResult.count = filteredCategories.size();
                filterResult.values = filteredCategories;
            } else {
                synchronized (this) {
                    filterResult.values = CategoriesAdapter.this.originalCategories;
                    filterResult.count = CategoriesAdapter.this.originalCategories.size();
                }
            }

            return filterResult;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // The filtered list becomes the visible one, but originalCategories is left untouched,
            // so later searches always start from the full set.
            CategoriesAdapter.this.categories = (ArrayList<Category>) results.values;
            CategoriesAdapter.this.notifyDataSetChanged();
        }
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView image;
        private TextView title;
        private TextView count;


        private CategoryViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.iv_cat);
            this.title = itemView.findViewById(R.id.tv_cat_title);
            this.count = itemView.findViewById(R.id.tv_cat_number);
        }
    }
}

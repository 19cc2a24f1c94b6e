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
 * Home-screen variant of the category list: title only, no item count, same filtering rules.
 */
public class HomeCategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Category> categories;
    private ArrayList<Category> originalCategories;
    private HomeCategoriesAdapter.HomeCategoryFilter filter;

    public HomeCategoriesAdapter(ArrayList<Category> categories) {
        this.categories = categories;
        // Both fields share one list object until the first filter is applied.
        this.originalCategories = categories;
    }

    public Filter getFilter() {
        if (this.filter == null) {
            this.filter = new HomeCategoriesAdapter.HomeCategoryFilter();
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
        HomeCategoriesAdapter.HomeCategoryViewHolder cat = (HomeCategoriesAdapter.HomeCategoryViewHolder) holder;
        cat.title.setText(this.categories.get(position).getName());
        final Category category = this.categories.get(position);

        // Spaces in the thumbnail URL become %20 before loading; on failure the category's image
        // URL is tried next.
        Picasso.get()
                .load(this.categories.get(position).getThumbnailUrl()
                        .replace(" ", "%20"))
                .placeholder(R.drawable.placeholder_cat)
                .fit()
                .centerCrop()
                .into(cat.image, new Callback() {
                    // The fallback uses the category read at bind time, since by the time the load
                    // fails the row may have no adapter position (-1) or the list may have changed.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_categories, parent, false);
        return new HomeCategoriesAdapter.HomeCategoryViewHolder(view);
    }

    public class HomeCategoryFilter extends Filter {
        private HomeCategoryFilter() {
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // Case-insensitive match; a null constraint throws here.
            constraint = constraint.toString().toLowerCase();
            FilterResults filterResult = new FilterResults();
            // An empty query brings back the full original list.
            if (constraint.toString().length() > 0) {
                ArrayList<Category> filteredCategories = new ArrayList<>();
                int size = HomeCategoriesAdapter.this.originalCategories.size();

                for (int i = 0; i < size; ++i) {
                    if (HomeCategoriesAdapter.this.originalCategories.get(i).getName().toLowerCase().contains(constraint)) {
                        filteredCategories.add(HomeCategoriesAdapter.this.originalCategories.get(i));
                    }
                }

                filterResult.count = filteredCategories.size();
                filterResult.values = filteredCategories;
            } else {
                synchronized (this) {
                    filterResult.values = HomeCategoriesAdapter.this.originalCategories;
                    filterResult.count = HomeCategoriesAdapter.this.originalCategories.size();
                }
            }

            return filterResult;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Only the visible list is replaced; the original stays intact for the next query.
            HomeCategoriesAdapter.this.categories = (ArrayList<Category>) results.values;
            HomeCategoriesAdapter.this.notifyDataSetChanged();
        }
    }

    public class HomeCategoryViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView image;
        private TextView title;

        private HomeCategoryViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.iv_cat);
            this.title = itemView.findViewById(R.id.tv_cat_title);
        }

    }
}

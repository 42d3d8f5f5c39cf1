/*
 * Feeds a list of Document objects into a RecyclerView, creating a DocumentViewHolder for each row
 * and binding it with the click consumer given to the constructor. DocumentDiff lets ListAdapter
 * compute updates by matching items on id and redrawing only the items whose equals result
 * differs.
 */
package pl.renteria.cerber.android.document.ui;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import pl.renteria.cerber.android.document.domain.Document;

public class DocumentListAdapter extends ListAdapter<Document, DocumentViewHolder> {

    private final Consumer<Document> onItemClickListener;

    public DocumentListAdapter(final Consumer<Document> onItemClickListener) {
        super(new DocumentDiff());
        this.onItemClickListener = onItemClickListener;
        // Stable ids come from getItemId, so the RecyclerView can keep a row's view tied to the
        // same document across list submissions.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public DocumentViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return DocumentViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final DocumentViewHolder holder, final int position) {
        holder.bind(getItem(position), onItemClickListener);
    }

    @Override
    public long getItemId(int position) {
        // Every document needs a non-null id here, because the id is unboxed to a long.
        return getCurrentList().get(position).getId();
    }

    static class DocumentDiff extends DiffUtil.ItemCallback<Document> {
        @Override
        public boolean areItemsTheSame(@NonNull final Document oldItem, @NonNull final Document newItem) {
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull final Document oldItem, @NonNull final Document newItem) {
            return oldItem.equals(newItem);
        }
    }
}

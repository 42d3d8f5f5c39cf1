/*
 * Inflates and fills one document row with the title, category, filename, size, an icon chosen by
 * file extension and a look that depends on the download status. The adapter calls create once for
 * each new row and bind each time a row is reused for a document. For that reason bind sets every
 * view it touches on every call, including empty and hidden states.
 */
package pl.renteria.cerber.android.document.ui;

import android.app.DownloadManager;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.StringUtils;
import pl.renteria.cerber.android.databinding.DocumentRecyclerviewItemBinding;
import pl.renteria.cerber.android.document.domain.Document;

public class DocumentViewHolder extends RecyclerView.ViewHolder {

    private final DocumentRecyclerviewItemBinding binding;

    private DocumentViewHolder(final DocumentRecyclerviewItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    static DocumentViewHolder create(final ViewGroup parent) {
        final DocumentRecyclerviewItemBinding binding = DocumentRecyclerviewItemBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new DocumentViewHolder(binding);
    }

    public void bind(@NonNull final Document document, @NonNull final Consumer<Document> onItemClickListener) {
        // The listener is replaced on every bind, so a recycled row reports the document it shows
        // now and not an earlier one.
        binding.getRoot().setOnClickListener(view -> onItemClickListener.accept(document));

        binding.title.setText(document.getTitle());
        binding.category.setText(document.getCategory());
        // A category that StringUtils.isBlank accepts collapses the view with GONE, so it takes no
        // space in the row.
        binding.category.setVisibility(StringUtils.isBlank(document.getCategory()) ? View.GONE : View.VISIBLE);
        binding.filename.setText(document.getFilename());

        if (document.getSize() != null) {
            // formatShortFileSize turns the byte count into a short, human-readable size with a
            // unit.
            binding.fileSize.setText(
                    Formatter.formatShortFileSize(itemView.getContext(), document.getSize()));
        } else {
            // The text is cleared explicitly because a recycled row may still show the previous
            // document's size.
            binding.fileSize.setText("");
        }

        final Integer downloadStatus = document.getDownloadStatus();
        final int iconRes = getIcon(document.getFilename());
        binding.iconView.setImageResource(iconRes);
        // There are three states. No status or a failed download dims the row and shows the icon.
        // Any other status that is not successful, such as pending or running, dims the row and
        // shows the progress indicator instead. A successful download shows the row at full
        // opacity with the icon. INVISIBLE keeps the hidden view's space, so the layout does not
        // shift between states.
        if (downloadStatus == null || downloadStatus == DownloadManager.STATUS_FAILED) {
            binding.getRoot().setAlpha(0.5f);
            binding.iconView.setVisibility(View.VISIBLE);
            binding.progressIndicator.setVisibility(View.INVISIBLE);
        } else if (downloadStatus != DownloadManager.STATUS_SUCCESSFUL) {
            binding.getRoot().setAlpha(0.5f);
            binding.iconView.setVisibility(View.INVISIBLE);
            binding.progressIndicator.setVisibility(View.VISIBLE);
        } else {
            binding.getRoot().setAlpha(1.0f);
            binding.iconView.setVisibility(View.VISIBLE);
            binding.progressIndicator.setVisibility(View.INVISIBLE);
        }
    }

    private static int getIcon(String filename) {
        // Lower-casing makes the extension test case-insensitive, so "Report.PDF" matches ".pdf".
        // The filename must not be null.
        final String filenameL = filename.toLowerCase();
        // This generic icon stays when no branch matches, as with "notes.txt" or "slides.ppt",
        // since only ".pptx" is checked.
        int iconId = R.drawable.ic_file_o;

        if (filenameL.endsWith(".zip") || filenameL.endsWith(".rar") || filenameL.endsWith(".7z")) {
            iconId = R.drawable.ic_file_archive_o;
        } else if (filenameL.endsWith(".pdf")) {
            iconId = R.drawable.ic_file_pdf_o;
        } else if (filenameL.endsWith(".xls") || filenameL.endsWith(".xlsx") || filenameL.endsWith(".ods")) {
            iconId = R.drawable.ic_file_excel_o;
        } else if (filenameL.endsWith(".pptx")) {
            iconId = R.drawable.ic_file_powerpoint_o;
        } else if (filenameL.endsWith(".doc") || filenameL.endsWith(".docx") || filenameL.endsWith(".odt")
                || filenameL.endsWith(".pages") || filenameL.endsWith(".rtf")) {
            iconId = R.drawable.ic_file_word_o;
        } else if (filenameL.endsWith(".png") || filenameL.endsWith(".jpg") || filenameL.endsWith(".jpeg")
                || filenameL.endsWith(".bmp") || filenameL.endsWith(".cdr")) {
            iconId = R.drawable.ic_file_image_o;
        }
        return iconId;
    }
}

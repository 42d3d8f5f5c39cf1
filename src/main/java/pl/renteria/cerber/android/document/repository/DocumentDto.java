/*
 * Carries one document's fields together with the ids of the customers and facilities it belongs
 * to, which upsert turns into link rows.
 */
package pl.renteria.cerber.android.document.repository;

import java.util.Set;

import lombok.Data;

@Data
public class DocumentDto {
    private Long id;
    private String title;
    private String category;
    private String filename;
    private String contentType;
    private boolean all;
    private Long size;
    /**
     * When true, upsert deletes the document instead of storing it.
     */
    private boolean deleted;
    private Long uploaded;
    private Long updated;
    private Set<Long> customerIds;
    private Set<Long> facilityIds;
}

/*
 * Value holder for a disinfection: whether it targeted SARS-CoV-2, places, disinfectants used and
 * remarks.
 */
package pl.renteria.cerber.android.report.domain;

import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;
import pl.renteria.cerber.android.customer.domain.Company;

@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
public class Disinfection {
    boolean sarsCov2;
    String places;
    List<Company.Poison> disinfectants;
    String remarks;
}

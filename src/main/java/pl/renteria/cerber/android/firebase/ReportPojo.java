/*
 * Lombok data holder for an inventory report: its time span, technician, status and type.
 */
package pl.renteria.cerber.android.firebase;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import pl.renteria.cerber.android.report.domain.InventoryStatus;
import pl.renteria.cerber.android.report.domain.InventoryType;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ReportPojo
{
	private long id;
	private Date startTime;
	private Date endTime;
	/**
	 * ItemStatusPojo.getTechnician reads this user's display name.
	 */
	private UserPojo technician;
	private InventoryStatus status;
	private InventoryType type;
}

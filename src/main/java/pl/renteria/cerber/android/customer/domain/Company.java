/*
 * Persists a company record with ORMLite, holding the named poison lists for feeders, traps,
 * disinfectants and insecticides, a list of recommendation strings, and the company's custom item
 * types. Poison is a small serializable value of name, amount and unit, and each poison list is
 * stored through PoisonListType. The item-type accessors filter the foreign collection by
 * CustomItemType's feeder and trap flags, and PoisonsType selects which of those two filtered
 * views a caller receives.
 */
package pl.renteria.cerber.android.customer.domain;

import com.google.common.base.MoreObjects;
import com.google.common.collect.Iterables;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import pl.renteria.cerber.android.item.domain.CustomItemType;
import pl.renteria.cerber.android.item.domain.StringListType;
import pl.renteria.cerber.android.report.domain.PoisonListType;
import pl.renteria.cerber.android.report.domain.Unit;

@DatabaseTable
public class Company {

	/**
	 * Preset poisons exposed as constants for callers to use as defaults; each fixes a name, an
	 * amount and a Unit.
	 */
	public static final Poison DEFAULT_FEEDER_POISON = new Poison("Murin Forte Pasta nr rej tox 0299/03", 5, Unit.GRAM);
	public static final Poison DEFAULT_TRAP_POISON = new Poison("Wabiwax atraktant kostka Nr PZH/HB-0204", 20, Unit.GRAM);

	public enum PoisonsType {
		FEEDERS, TRAPS
	}

	/**
	 * Value object compared on all three fields, so two poisons with the same name but a different
	 * amount or unit are not equal.
	 */
	public static class Poison implements Serializable {

		private String name;
		private int amount;
		private Unit unit;

		public Poison() {
		}

		public Poison(final String name, final int amount, final Unit unit) {
			this.name = name;
			this.amount = amount;
			this.unit = unit;
		}

		public String getName() {
			return name;
		}

		public int getAmount() {
			return amount;
		}

		public Unit getUnit() {
			return unit;
		}

		@Override
		public boolean equals(final Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			final Poison poison = (Poison) o;
			return amount == poison.amount && Objects.equals(name, poison.name) && unit == poison.unit;
		}

		@Override
		public int hashCode() {
			return Objects.hash(name, amount, unit);
		}

		@Override
		public String toString() {
			// Returns only the name, so anything that shows a poison through toString displays
			// neither its amount nor its unit.
			return name;
		}
	}

	@DatabaseField(id = true)
	private Long id;
	@DatabaseField
	private String name;
	/**
	 * Each poison list occupies a single column and is converted to and from the list by
	 * PoisonListType.
	 */
	@DatabaseField(persisterClass = PoisonListType.class)
	private List<Poison> feederPoisons;
	@DatabaseField(persisterClass = PoisonListType.class)
	private List<Poison> trapPoisons;
	@DatabaseField(persisterClass = PoisonListType.class)
	private List<Poison> disinfectants;
	@DatabaseField(persisterClass = PoisonListType.class)
	private List<Poison> insecticides;
	@DatabaseField(persisterClass = StringListType.class)
	private List<String> recommendations;
	/**
	 * ORMLite fills this from the CustomItemType rows that refer to this company.
	 */
	@ForeignCollectionField
	private Collection<CustomItemType> itemTypes;

	public Company() {
	}

	public Long getId() {
		return id;
	}

	/**
	 * @return kolekcja wszystkich modeli urządzeń
	 */
	public Collection<CustomItemType> getItemTypes() {
		return itemTypes;
	}

	public List<Poison> getFeederPoisons() {
		return feederPoisons;
	}

	public List<Poison> getTrapPoisons() {
		return trapPoisons;
	}

	public List<String> getRecommendations() {
		return recommendations;
	}

	public boolean hasCustomFeeder() {
		// True as soon as one item type reports isFeeder.
		return Iterables.any(getItemTypes(), CustomItemType::isFeeder);
	}

	/**
	 * Returns the feeder or the trap view; a null argument fails in the switch with a
	 * NullPointerException.
	 */
	public Iterable<CustomItemType> getItemTypes(final PoisonsType poisonsType) {
		switch (poisonsType) {
			case FEEDERS:
				return getFeeders();
			case TRAPS:
				return getTraps();
			default:
				throw new IllegalArgumentException();
		}
	}

	public Iterable<CustomItemType> getFeeders() {
		// Guava returns a live filtered view, so later changes to the item types show up when it
		// is iterated again.
		return Iterables.filter(getItemTypes(), CustomItemType::isFeeder);
	}

	public Iterable<CustomItemType> getTraps() {
		return Iterables.filter(getItemTypes(), CustomItemType::isTrap);
	}

	public boolean hasCustomTrap() {
		return Iterables.any(getItemTypes(), CustomItemType::isTrap);
	}

	public List<Poison> getDisinfectants() {
		// Unlike the feeder and trap getters, a missing list comes back as an immutable empty list
		// rather than null.
		return MoreObjects.firstNonNull(disinfectants, Collections.emptyList());
	}

	public List<Poison> getInsecticides() {
		return MoreObjects.firstNonNull(insecticides, Collections.emptyList());
	}

	/**
	 * Sets only the id; the name and every list stay null.
	 */
	public Company(long id) {
		this.id = id;
	}
}

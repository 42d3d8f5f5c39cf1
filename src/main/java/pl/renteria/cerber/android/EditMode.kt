/*
 * Builds fixed sample domain objects: custom item attributes of each attribute type, item statuses
 * holding one value for an attribute, a group of six attributes, and a poison with a poison
 * amount. Every factory call returns a new instance, and the anonymous subclasses fill their
 * fields in init. The itemStatus overloads pass the attribute's name as the key, so a status lines
 * up with the attribute it was built from.
 */
package pl.renteria.cerber.android

import pl.renteria.cerber.android.customer.domain.Company
import pl.renteria.cerber.android.item.domain.CustomItemType
import pl.renteria.cerber.android.item.domain.ItemStatus
import pl.renteria.cerber.android.report.domain.Report
import pl.renteria.cerber.android.report.domain.Unit

object EditMode {

    @JvmStatic
    fun booleanAttribute() = object : CustomItemType.Attribute() {
        init {
            name = "DEAD_MOUSE"
            label = "Dead mouse"
            type = CustomItemType.AttributeType.BOOLEAN
        }
    }

    @JvmStatic
    fun percentAttribute() = object : CustomItemType.Attribute() {
        init {
            name = "FLY"
            label = "Fly"
            type = CustomItemType.AttributeType.PERCENT
        }
    }

    @JvmStatic
    fun percentTenthAttribute() = object : CustomItemType.Attribute() {
        init {
            name = "POISON_AMOUNT"
            label = "Eaten poison"
            type = CustomItemType.AttributeType.PERCENT_TENTH
        }
    }

    fun positiveIntegerWithPositiveIntegerLabelAttribute() =
        object : CustomItemType.Attribute() {
            init {
                name = "WATT"
                label = "wat"
                type = CustomItemType.AttributeType.POSITIVE_INTEGER_WITH_POSITIVE_INTEGER_LABEL
            }
        }

    /**
     * Has the same name, POISON_AMOUNT, as percentTenthAttribute, so statuses built from either
     * one write under the same key.
     */
    fun percentQuarterAttribute() = object : CustomItemType.Attribute() {
        init {
            name = "POISON_AMOUNT"
            label = "Eaten poison"
            type = CustomItemType.AttributeType.PERCENT_QUARTER
        }
    }


    /**
     * The data entries Fish, Milk and Coffee are the keys that multiValue returns.
     */
    @JvmStatic
    fun multiPositiveIntegerAttribute() = object : CustomItemType.Attribute() {
        init {
            name = "FILTER"
            label = "Installed filters"
            type = CustomItemType.AttributeType.MULTI_POSITIVE_INTEGER
            data = listOf("Fish", "Milk", "Coffee")
        }
    }

    fun stringListAttribute() = object : CustomItemType.Attribute() {
        init {
            name = "DOMINANT_SPECIES"
            label = "Dominujące gatunki"
            type = CustomItemType.AttributeType.STRING_LIST
            data = listOf("muchy", "owocówki", "komary", "osy")
        }
    }

    fun stringSwitchAttribute() = object : CustomItemType.Attribute() {
        init {
            name = "FLYPAPER_NAME"
            label = "Rodzaj lepu"
            type = CustomItemType.AttributeType.STRING_SWITCH
            data = mutableListOf("Sp Locator", "Panco", "Inny")
        }
    }

    @JvmStatic
    fun itemStatus(
        attribute: CustomItemType.Attribute,
        value: Int,
    ) = ItemStatus()
        .apply {
            set(attribute.name, value)
        }

    @JvmStatic
    fun itemStatus(
        attribute: CustomItemType.Attribute,
        value: Boolean,
    ) = ItemStatus()
        .apply {
            set(attribute.name, value)
        }

    @JvmStatic
    fun itemStatus(
        attribute: CustomItemType.Attribute,
        value: String,
    ) = ItemStatus()
        .apply {
            set(attribute.name, value)
        }

    /**
     * Map values go through setMulti instead of set, one count per data entry.
     */
    @JvmStatic
    fun itemStatus(
        attribute: CustomItemType.Attribute,
        value: Map<String, Int>,
    ) = ItemStatus()
        .apply {
            setMulti(attribute.name, value)
        }

    @JvmStatic
    fun itemStatus(
        attribute: CustomItemType.Attribute,
        value: List<String>,
    ) = ItemStatus()
        .apply {
            set(attribute.name, value)
        }

    /**
     * Writes two keys. For the WATT attribute with value 3 and labelValue 7, it sets WATT to 3 and
     * WATT_LABEL to 7.
     */
    @JvmStatic
    fun itemStatus(
        attribute: CustomItemType.Attribute,
        value: Int,
        labelValue: Int,
    ) = ItemStatus()
        .apply {
            set(attribute.name, value)
            set(attribute.name + "_LABEL",
                labelValue)
        }

    @JvmStatic
    fun itemStatus() = ItemStatus()

    @JvmStatic
    fun multiValue(): Map<String, Int> = mapOf(
        "Fish" to 3,
        "Milk" to 4,
        "Coffee" to 1,
    )

    /**
     * Contains six of the attributes; the PERCENT_TENTH and PERCENT_QUARTER samples are left out.
     */
    @JvmStatic
    fun group() = object : CustomItemType.Group() {
        init {
            label = "Zaznacz, jeśli stwierdzono lub wykonano"
            attributes = arrayListOf(
                booleanAttribute(),
                percentAttribute(),
                positiveIntegerWithPositiveIntegerLabelAttribute(),
                multiPositiveIntegerAttribute(),
                stringListAttribute(),
                stringSwitchAttribute(),
            )
        }
    }

    /**
     * Builds the amount from a new poison() instance each time.
     */
    @JvmStatic
    fun poisonAmount(): Report.PoisonAmount = Report.PoisonAmount.fromPoison(poison(), 50)

    @JvmStatic
    fun poison() = Company.Poison("Murin Forte Pasta nr rej tox 0299/03", 5, Unit.GRAM)
}

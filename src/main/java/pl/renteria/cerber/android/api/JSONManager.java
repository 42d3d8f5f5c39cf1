/*
 * Converts between JSON and the app's domain types with Gson. Most methods use a plain Gson per
 * call, while facility data and reports get configured instances. Reading facility data turns each
 * custom item type into a bare id. Report serialization flattens status attribute collections into
 * JSON objects, writes custom item types as ids and drops a fixed set of fields through
 * ReportExclusionStrategy. Poison strings are parsed once each and kept in an unbounded cache.
 */
package pl.renteria.cerber.android.api;

import com.google.common.base.Optional;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.ImmutableSet;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import pl.renteria.cerber.android.StringUtils;
import pl.renteria.cerber.android.customer.domain.Company;
import pl.renteria.cerber.android.customer.domain.Customer;
import pl.renteria.cerber.android.customer.domain.Facility;
import pl.renteria.cerber.android.customer.domain.FacilityForm;
import pl.renteria.cerber.android.customer.domain.FacilityItemsWithHistory;
import pl.renteria.cerber.android.document.repository.DocumentDto;
import pl.renteria.cerber.android.item.domain.CustomItemType;
import pl.renteria.cerber.android.item.domain.Item;
import pl.renteria.cerber.android.item.domain.ItemStatus;
import pl.renteria.cerber.android.item.domain.ItemStatusAttributeBoolean;
import pl.renteria.cerber.android.item.domain.ItemStatusAttributeInteger;
import pl.renteria.cerber.android.item.domain.ItemStatusAttributeStringList;
import pl.renteria.cerber.android.report.domain.GpsScan;
import pl.renteria.cerber.android.report.domain.InterventionRequest;
import pl.renteria.cerber.android.report.domain.Report;

import timber.log.Timber;

public class JSONManager {

    private JSONManager() {
    }

    /**
     * These tokens are compared by equality in the report adapter factory, so only a field whose
     * declared type is exactly Collection of the attribute class matches; a field declared as List
     * of it gets Gson's default list adapter.
     */
    private static final TypeToken<Collection<ItemStatusAttributeBoolean>> ITEM_STATUS_ATTRIBUTE_BOOLEAN_COLLECTION_TYPE = new TypeToken<Collection<ItemStatusAttributeBoolean>>() {
    };

    private static final TypeToken<Collection<ItemStatusAttributeInteger>> ITEM_STATUS_ATTRIBUTE_INTEGER_COLLECTION_TYPE = new TypeToken<Collection<ItemStatusAttributeInteger>>() {
    };

    private static final TypeToken<Collection<ItemStatusAttributeStringList>> ITEM_STATUS_ATTRIBUTE_STRING_COLLECTION_TYPE = new TypeToken<Collection<ItemStatusAttributeStringList>>() {
    };

    /**
     * Matched in the report factory so CustomItemType values in reports use the id-only adapter.
     */
    private static final TypeToken<CustomItemType> CUSTOM_ITEM_TYPE_TYPE = new TypeToken<CustomItemType>() {
    };

    private static final ReportExclusionStrategy REPORT_EXCLUSION_STRATEGY = new ReportExclusionStrategy();

    /**
     * Writes a custom item type as its id alone and reads a bare number back into a CustomItemType
     * holding just that id; for id 7 the JSON is 7. nullSafe makes null write as JSON null and
     * read back as null instead of reaching nextLong.
     */
    private static final TypeAdapter<CustomItemType> CUSTOM_ITEM_TYPE_TYPE_ADAPTER = new TypeAdapter<CustomItemType>() {
        @Override
        public void write(final JsonWriter out, final CustomItemType value) throws IOException {
            out.value(value.getId());
        }

        @Override
        public CustomItemType read(final JsonReader in) throws IOException {
            return new CustomItemType(in.nextLong());
        }
    }.nullSafe();

    /**
     * Keyed by the raw poison string with no size limit. The loader wraps the result in Optional
     * because a Guava LoadingCache rejects null values, and Gson yields null for a JSON null.
     */
    private static final LoadingCache<String, Optional<Company.Poison>> POISON_STR_CACHE = CacheBuilder.newBuilder()
            .build(CacheLoader.from(poisonStr -> Optional.fromNullable(new Gson().fromJson(poisonStr, Company.Poison.class))));

    /**
     * Like the other plain readers here, returns null when data is empty and throws on malformed
     * JSON.
     */
    static List<Customer> getCustomersFromGSON(final String data) {
        return new Gson().fromJson(data, new TypeToken<List<Customer>>() {
        }.getType());
    }

    public static List<DocumentDto> getDocumentsFromGSON(final String data) {
        return new Gson().fromJson(data, new TypeToken<List<DocumentDto>>() {
        }.getType());
    }

    public static Customer getCustomerFromGSON(final String data) {
        return new Gson().fromJson(data, Customer.class);
    }

    /**
     * Plain Gson leaves out null fields, so an unset facility type or email is absent from the
     * request.
     */
    static String convertNewCustomerRequestToGSON(final CustomerForm newCustomerRequest) {
        return new Gson().toJson(newCustomerRequest);
    }

    public static Facility getFacilityFromGSON(final String data) {
        return new Gson().fromJson(data, Facility.class);
    }

    static String convertNewFacilityRequestToGSON(final FacilityForm newFacilityRequest) {
        return new Gson().toJson(newFacilityRequest);
    }

    static FacilityItemsWithHistory getFacilityDataFromGSON(final String data) {
        // Only the reading adapter matters here, so each custom item type in the body must be a
        // number or null.
        final GsonBuilder gsonBuilder = new GsonBuilder()
                .registerTypeAdapter(CustomItemType.class, CUSTOM_ITEM_TYPE_TYPE_ADAPTER);
        final Gson gson = gsonBuilder.create();
        return gson.fromJson(data, FacilityItemsWithHistory.class);
    }

    static String convertReportToGSONForServer(final Report report) {
        // Built on each call; create returns an adapter only for the four matched types and null
        // for everything else, which makes Gson fall back to its default adapters.
        final TypeAdapterFactory customTypeAdapterFactory = new TypeAdapterFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
                if (type.equals(ITEM_STATUS_ATTRIBUTE_BOOLEAN_COLLECTION_TYPE)) {
                    return new TypeAdapter<T>() {
                        @Override
                        public void write(final JsonWriter out, final T value) throws IOException {
                            // An empty or null collection becomes JSON null. Otherwise each
                            // attribute becomes one property, so attributes a=true and b=false
                            // give {"a":true,"b":false}.
                            if (value == null || ((Collection) value).isEmpty()) {
                                out.nullValue();
                                return;
                            }

                            out.beginObject();
                            for (final ItemStatusAttributeBoolean attribute : (Collection<ItemStatusAttributeBoolean>) value) {
                                out.name(attribute.getName());
                                out.value(attribute.getValue());
                            }
                            out.endObject();
                        }

                        @Override
                        public T read(final JsonReader in) {
                            // The report Gson only serializes, so reading these collections is not
                            // supported.
                            throw new UnsupportedOperationException();
                        }
                    };
                } else if (type.equals(ITEM_STATUS_ATTRIBUTE_INTEGER_COLLECTION_TYPE)) {
                    return new TypeAdapter<T>() {

                        @Override
                        public void write(final JsonWriter out, final T value) throws IOException {
                            if (value == null || ((Collection) value).isEmpty()) {
                                out.nullValue();
                                return;
                            }

                            out.beginObject();
                            for (final ItemStatusAttributeInteger attribute : (Collection<ItemStatusAttributeInteger>) value) {
                                out.name(attribute.getName());
                                out.value(attribute.getValue());
                            }
                            out.endObject();
                        }

                        @Override
                        public T read(final JsonReader in) {
                            throw new UnsupportedOperationException();
                        }
                    };
                } else if (type.equals(ITEM_STATUS_ATTRIBUTE_STRING_COLLECTION_TYPE)) {
                    return new TypeAdapter<T>() {
                        @Override
                        public void write(final JsonWriter out, final T value) throws IOException {
                            if (value == null || ((Collection) value).isEmpty()) {
                                out.nullValue();
                                return;
                            }

                            out.beginObject();
                            for (final ItemStatusAttributeStringList attribute : (Collection<ItemStatusAttributeStringList>) value) {
                                final List<String> attributeValue = attribute.getValue();
                                // Attributes with a null or empty list are skipped, so a
                                // collection holding only such attributes writes an empty object
                                // {} and not null.
                                if (attributeValue == null || attributeValue.isEmpty()) {
                                    continue;
                                }
                                out.name(attribute.getName());
                                out.beginArray();
                                for (final String attrValue : attributeValue) {
                                    out.value(attrValue);
                                }
                                out.endArray();
                            }
                            out.endObject();

                        }

                        @Override
                        public T read(final JsonReader in) {
                            throw new UnsupportedOperationException();
                        }
                    };
                } else if (type.equals(CUSTOM_ITEM_TYPE_TYPE)) {
                    return (TypeAdapter<T>) CUSTOM_ITEM_TYPE_TYPE_ADAPTER;
                }

                return null;
            }
        };

        // The exclusion strategy applies to serialization only, which is all this instance is used
        // for.
        final GsonBuilder gsonBuilder = new GsonBuilder()
                .registerTypeAdapterFactory(customTypeAdapterFactory)
                .addSerializationExclusionStrategy(REPORT_EXCLUSION_STRATEGY);
        final Gson gsonForReports = gsonBuilder.create();
        return gsonForReports.toJson(report);
    }

    static List<InterventionRequest> getInterventionRequestsFromGSON(final String data) {
        return new Gson().fromJson(data, new TypeToken<List<InterventionRequest>>() {
        }.getType());
    }

    /**
     * Blank input returns null without touching the cache. A malformed string makes the loader
     * throw; Guava keeps no entry for a failed load, so each later call with that string logs the
     * error and returns null again.
     */
    public static Company.Poison getPoisonFromGson(final String poisonStr) {
        if (StringUtils.isBlank(poisonStr)) {
            return null;
        }
        try {
            return POISON_STR_CACHE.get(poisonStr).orNull();
        } catch (final Exception e) {
            Timber.e(e, "poisonStr=%s", poisonStr);
            return null;
        }
    }

    /**
     * Skips fields when writing reports. Names in the set are dropped in every class. Facility
     * keeps only id, so a facility is written as an object with just its id; GpsScan and
     * ItemStatus lose their id, and Item loses its facility link.
     */
    private static class ReportExclusionStrategy implements ExclusionStrategy {
        private final static Set<String> EXCLUDED_FIELD_NAMES = ImmutableSet.of("address", "userLogin", "localId", "imagePath", "report", "imageInfos");

        @Override
        public boolean shouldSkipClass(final Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(final FieldAttributes field) {
            // getDeclaringClass is the class that declares the field, so fields a subclass
            // inherits from Facility, GpsScan, ItemStatus or Item are matched too, while the
            // subclass's own fields are not.
            return EXCLUDED_FIELD_NAMES.contains(field.getName())
                    || (field.getDeclaringClass().equals(Facility.class) && !field.getName().equals("id"))
                    || (field.getDeclaringClass().equals(GpsScan.class) && field.getName().equals("id"))
                    || (field.getDeclaringClass().equals(ItemStatus.class) && field.getName().equals("id"))
                    || (field.getDeclaringClass().equals(Item.class) && field.getName().equals("facility"));
        }
    }
}

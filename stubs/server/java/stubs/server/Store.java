/*
 * Part of the stand-in that replaces the company's REST server, for runs and tests of the app (not
 * the real server): the data it keeps in memory, seeded from stubs/server/seed.json on the class
 * path, and the work each call does on it. Written from the app's callers (api/*, the domain
 * classes' Gson fields, firebase/*Pojo, DocumentDto).
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {

    private static final Gson GSON = new Gson();

    static final class Seed {
        String qrCodeKey;
        JsonObject company;
        List<User> users;
        List<Customer> customers;
        List<Item> items;
        List<InterventionRequest> interventionRequests;
        List<Document> documents;
    }

    static final class User {
        long id;
        String login;
        String passwordSha256;
        String token;
        boolean active;
        String firstName;
        String lastName;
        String email;
        String phoneNumber;
        boolean docRead;
        boolean customerTechnician;
    }

    static final class Customer {
        long id;
        String name;
        String shortName;
        String type;
        String address;
        List<Facility> facilities = new ArrayList<>();
    }

    static final class Facility {
        long id;
        transient long customerId;
        String name;
        String type;
        String number;
        String address;
        String email;
    }

    static final class Item {
        long id;
        long facilityId;
        String type;
        Long customItemTypeId;
        Integer localNumber;
        Integer locationNumber;
        String key;
        String location;
        int qrcode;
    }

    static final class InterventionRequest {
        long id;
        long created;
        long customerId;
        long facilityId;
        String name;
        String phoneNumber;
        String message;
    }

    static final class Document {
        long id;
        String title;
        String category;
        String filename;
        String contentType;
        boolean all;
        boolean deleted;
        long uploaded;
        long updated;
        Set<Long> customerIds;
        Set<Long> facilityIds;
        String contentText;
        String contentBase64;

        byte[] bytes() {
            return contentBase64 != null ? Base64.getDecoder().decode(contentBase64)
                    : contentText.getBytes(StandardCharsets.UTF_8);
        }
    }

    /** One item's status as received in a report; it is one item_statuses document. */
    static final class Status {
        final long id;
        final long created;
        long updated;
        JsonObject json;

        Status(final long id, final long created) {
            this.id = id;
            this.created = created;
        }
    }

    static final class Report {
        final long id;
        final String uuid;
        String login;
        JsonObject json;
        long receivedSeq;
        /** Ids of items added on the phone (negative) to the ids given here. */
        final Map<Long, Long> newItemIds = new HashMap<>();
        /** By (real) item id. */
        final Map<Long, Status> statuses = new LinkedHashMap<>();
        final List<Photo> photos = new ArrayList<>();

        Report(final long id, final String uuid) {
            this.id = id;
            this.uuid = uuid;
        }
    }

    record Photo(byte[] jpeg, String remarks, boolean more) {
    }

    private final String qrCodeKey;
    private final JsonObject company;
    private final long companyId;
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<Long, Customer> customers = new LinkedHashMap<>();
    private final Map<Long, Facility> facilities = new LinkedHashMap<>();
    private final Map<Long, Item> items = new LinkedHashMap<>();
    private final List<InterventionRequest> interventionRequests;
    private final Map<Long, Document> documents = new LinkedHashMap<>();
    private final Map<String, Report> reports = new LinkedHashMap<>();
    private final Map<String, String> registrations = new LinkedHashMap<>();
    private long nextId;
    private long receivedSeq;

    Store(final Seed seed) {
        qrCodeKey = seed.qrCodeKey;
        company = seed.company;
        companyId = company.get("id").getAsLong();
        long maxId = companyId;
        for (final User user : seed.users) {
            users.put(user.id, user);
            maxId = Math.max(maxId, user.id);
        }
        for (final Customer customer : seed.customers) {
            customers.put(customer.id, customer);
            maxId = Math.max(maxId, customer.id);
            for (final Facility facility : customer.facilities) {
                facility.customerId = customer.id;
                facilities.put(facility.id, facility);
                maxId = Math.max(maxId, facility.id);
            }
        }
        for (final Item item : seed.items) {
            items.put(item.id, item);
            maxId = Math.max(maxId, item.id);
        }
        interventionRequests = seed.interventionRequests;
        for (final Document document : seed.documents) {
            documents.put(document.id, document);
            maxId = Math.max(maxId, document.id);
        }
        nextId = maxId + 1;
    }

    static Seed loadSeed() {
        try (InputStream in = Store.class.getResourceAsStream("/stubs/server/seed.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, Seed.class);
        } catch (final IOException e) {
            throw new IllegalStateException("Can't read stubs/server/seed.json", e);
        }
    }

    /** The label text whose digits CryptoService.decrypt(digits, key) turns into qrcode. */
    static String label(final String key, final int qrcode) {
        return "CB" + (qrcode ^ (key.hashCode() & 0x7FFFFFFF));
    }

    static String sha256(final byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (final Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- users

    synchronized User authenticate(final String login, final String password) {
        if (password == null) return null;
        final User user = userByLogin(login);
        return user != null && user.passwordSha256.equals(sha256(password.getBytes(StandardCharsets.UTF_8))) ? user : null;
    }

    synchronized User userByToken(final String token) {
        if (token == null) return null;
        for (final User user : users.values()) {
            if (token.equals(user.token)) return user;
        }
        return null;
    }

    /** User as the app's user/domain/User reads it, with company, item types and a Firebase token. */
    synchronized JsonObject userJson(final User user) {
        final JsonObject json = new JsonObject();
        json.addProperty("login", user.login);
        json.addProperty("token", user.token);
        json.addProperty("firebaseToken", "firebase-" + user.login + "-" + UUID.randomUUID());
        json.addProperty("customerTechnician", user.customerTechnician);
        json.addProperty("docRead", user.docRead);
        json.add("itemTypes", company.get("itemTypes").deepCopy());
        json.add("company", company.deepCopy());
        return json;
    }

    synchronized void register(final User user, final String regId) {
        registrations.put(user.login, regId);
    }

    synchronized Map<String, String> registrations() {
        return new LinkedHashMap<>(registrations);
    }

    // ---- customers and facilities

    synchronized JsonArray customersJson() {
        final JsonArray array = new JsonArray();
        for (final Customer customer : customers.values()) {
            array.add(customerJson(customer, true));
        }
        return array;
    }

    private JsonObject customerJson(final Customer customer, final boolean withFacilities) {
        final JsonObject json = new JsonObject();
        json.addProperty("id", customer.id);
        json.addProperty("name", customer.name);
        json.addProperty("shortName", customer.shortName);
        json.addProperty("type", customer.type);
        json.addProperty("address", customer.address);
        if (withFacilities) {
            final JsonArray array = new JsonArray();
            for (final Facility facility : customer.facilities) {
                array.add(facilityJson(facility));
            }
            json.add("facilities", array);
        }
        return json;
    }

    private static JsonObject facilityJson(final Facility facility) {
        final JsonObject json = new JsonObject();
        json.addProperty("id", facility.id);
        json.addProperty("number", facility.number);
        json.addProperty("type", facility.type);
        json.addProperty("address", facility.address);
        return json;
    }

    /** CustomerForm (with its facility when addSameFacility); gives the new customer's JSON. */
    synchronized JsonObject addCustomer(final JsonObject form) {
        final Customer customer = new Customer();
        customer.id = nextId++;
        customer.name = string(form, "name");
        customer.address = address(form.getAsJsonObject("address"));
        if (form.has("addSameFacility") && form.get("addSameFacility").getAsBoolean()) {
            final Facility facility = new Facility();
            facility.id = nextId++;
            facility.customerId = customer.id;
            facility.name = customer.name;
            facility.type = string(form, "facilityType");
            facility.email = string(form, "facilityEmail");
            facility.address = customer.address;
            customer.facilities.add(facility);
            facilities.put(facility.id, facility);
        }
        customers.put(customer.id, customer);
        return customerJson(customer, true);
    }

    /** FacilityForm for a customer; gives the new facility's JSON, or null for an unknown customer. */
    synchronized JsonObject addFacility(final long customerId, final JsonObject form) {
        final Customer customer = customers.get(customerId);
        if (customer == null) return null;
        final Facility facility = new Facility();
        facility.id = nextId++;
        facility.customerId = customerId;
        facility.name = string(form, "name");
        facility.type = string(form, "type");
        facility.number = string(form, "number");
        facility.email = string(form, "email");
        facility.address = address(form.getAsJsonObject("address"));
        customer.facilities.add(facility);
        facilities.put(facility.id, facility);
        return facilityJson(facility);
    }

    /** AddressForm as one line, e.g. "ul. Polna 5/2, 00-001 Warszawa". */
    private static String address(final JsonObject form) {
        if (form == null) return null;
        String street = join(" ", string(form, "street"), string(form, "houseNumber"));
        final String flat = string(form, "flatNumber");
        if (flat != null && !flat.isBlank()) street += "/" + flat.trim();
        return join(", ", street, join(" ", string(form, "postalCode"), string(form, "city")));
    }

    private static String join(final String separator, final String... parts) {
        final StringBuilder builder = new StringBuilder();
        for (final String part : parts) {
            if (part == null || part.isBlank()) continue;
            if (builder.length() > 0) builder.append(separator);
            builder.append(part.trim());
        }
        return builder.toString();
    }

    private static String string(final JsonObject json, final String name) {
        final JsonElement element = json.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static Long longOrNull(final JsonObject json, final String name) {
        final JsonElement element = json.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsLong();
    }

    // ---- items and history

    /** FacilityItemsWithHistory: the facility's items and the history of its last received report. */
    synchronized JsonObject itemsWithHistory(final long facilityId) {
        if (!facilities.containsKey(facilityId)) return null;
        final JsonObject json = new JsonObject();
        final JsonArray array = new JsonArray();
        for (final Item item : items.values()) {
            if (item.facilityId == facilityId) array.add(itemJson(item));
        }
        json.add("items", array);

        Report last = null;
        for (final Report report : reports.values()) {
            if (facilityId(report.json) == facilityId && (last == null || report.receivedSeq > last.receivedSeq)) {
                last = report;
            }
        }
        if (last != null) {
            final JsonObject history = new JsonObject();
            history.addProperty("facilityId", facilityId);
            history.addProperty("scanningPerson", nameOrLogin(userByLogin(last.login)));
            final Long endTime = longOrNull(last.json, "endTime");
            history.addProperty("lastInventoryDate", endTime != null ? endTime : longOrNull(last.json, "startTime"));
            history.addProperty("remarks", string(last.json, "finalRemarks"));
            final JsonArray itemHistories = new JsonArray();
            for (final Map.Entry<Long, Status> entry : last.statuses.entrySet()) {
                final JsonObject status = entry.getValue().json;
                final JsonObject itemHistory = new JsonObject();
                itemHistory.addProperty("itemId", entry.getKey());
                itemHistory.addProperty("lastScanDate", longOrNull(status, "scanTime"));
                itemHistory.addProperty("remarks", string(status, "remarks"));
                itemHistory.add("boolAttrs", status.get("boolAttrs"));
                itemHistories.add(itemHistory);
            }
            history.add("itemHistories", itemHistories);
            json.add("history", history);
        }
        return json;
    }

    private static JsonObject itemJson(final Item item) {
        final JsonObject json = new JsonObject();
        json.addProperty("id", item.id);
        json.addProperty("localNumber", item.localNumber);
        json.addProperty("locationNumber", item.locationNumber);
        json.addProperty("key", item.key);
        json.addProperty("location", item.location);
        json.addProperty("type", item.type);
        json.addProperty("customItemTypeId", item.customItemTypeId);
        json.addProperty("qrcode", item.qrcode);
        return json;
    }

    private User userByLogin(final String login) {
        for (final User user : users.values()) {
            if (user.login.equals(login)) return user;
        }
        return null;
    }

    private static String nameOrLogin(final User user) {
        if (user == null) return null;
        final String name = join(" ", user.firstName, user.lastName);
        return name.isEmpty() ? user.login : name;
    }

    private static long facilityId(final JsonObject report) {
        return report.getAsJsonObject("facility").get("id").getAsLong();
    }

    // ---- intervention requests

    synchronized JsonArray interventionRequestsJson() {
        final JsonArray array = new JsonArray();
        for (final InterventionRequest request : interventionRequests) {
            final JsonObject json = new JsonObject();
            json.addProperty("id", request.id);
            json.addProperty("created", request.created);
            final Customer customer = customers.get(request.customerId);
            if (customer != null) json.add("customer", customerJson(customer, false));
            final Facility facility = facilities.get(request.facilityId);
            if (facility != null) json.add("facility", facilityJson(facility));
            json.addProperty("name", request.name);
            json.addProperty("phoneNumber", request.phoneNumber);
            json.addProperty("message", request.message);
            array.add(json);
        }
        return array;
    }

    // ---- reports

    /**
     * Keeps the report JSON (as JSONManager.convertReportToGSONForServer writes it) by uuid; a resend
     * with the same uuid updates it. Gives null when accepted, or the JSend "fail" body when an item's
     * qrcode is already another item's.
     */
    synchronized JsonObject receiveReport(final User user, final JsonObject json) {
        final String uuid = string(json, "uuid");
        if (uuid == null || !json.has("facility") || !facilities.containsKey(facilityId(json))) {
            throw new IllegalArgumentException("report without uuid or with an unknown facility");
        }
        final long facilityId = facilityId(json);
        Report report = reports.get(uuid);
        final Map<Long, Long> newItemIds = report == null ? Map.of() : report.newItemIds;
        final JsonArray statuses = json.has("itemStatusList") ? json.getAsJsonArray("itemStatusList") : new JsonArray();

        final JsonArray duplicates = new JsonArray();
        for (final JsonElement element : statuses) {
            final JsonObject item = element.getAsJsonObject().getAsJsonObject("item");
            final long phoneId = item.get("id").getAsLong();
            final Long itemId = phoneId < 0 ? newItemIds.get(phoneId) : Long.valueOf(phoneId);
            final int qrcode = item.get("qrcode").getAsInt();
            for (final Item other : items.values()) {
                if (other.qrcode == qrcode && !Long.valueOf(other.id).equals(itemId)) {
                    duplicates.add(itemView(other));
                }
            }
        }
        if (!duplicates.isEmpty()) {
            final JsonObject inner = new JsonObject();
            inner.addProperty("items", GSON.toJson(duplicates));
            final JsonObject data = new JsonObject();
            data.addProperty("message", "Duplicate QR code");
            data.add("data", inner);
            final JsonObject body = new JsonObject();
            body.addProperty("status", "fail");
            body.add("data", data);
            return body;
        }

        if (report == null) {
            report = new Report(nextId++, uuid);
            reports.put(uuid, report);
        }
        report.login = user.login;
        report.json = json;
        report.receivedSeq = ++receivedSeq;
        final long now = System.currentTimeMillis();
        for (final JsonElement element : statuses) {
            final JsonObject status = element.getAsJsonObject();
            final JsonObject itemJson = status.getAsJsonObject("item");
            final long phoneId = itemJson.get("id").getAsLong();
            Item item = items.get(phoneId < 0 ? report.newItemIds.get(phoneId) : Long.valueOf(phoneId));
            if (item == null) {
                item = new Item();
                item.id = nextId++;
                item.facilityId = facilityId;
                item.type = string(itemJson, "type");
                item.customItemTypeId = longOrNull(itemJson, "customItemTypeId");
                item.localNumber = itemJson.has("localNumber") ? itemJson.get("localNumber").getAsInt() : null;
                item.locationNumber = itemJson.has("locationNumber") ? itemJson.get("locationNumber").getAsInt() : null;
                item.key = string(itemJson, "key");
                item.location = string(itemJson, "location");
                items.put(item.id, item);
                if (phoneId < 0) report.newItemIds.put(phoneId, item.id);
            }
            item.qrcode = itemJson.get("qrcode").getAsInt();
            Status stored = report.statuses.get(item.id);
            if (stored == null) {
                stored = new Status(nextId++, now);
                report.statuses.put(item.id, stored);
            }
            stored.updated = now;
            stored.json = status;
        }
        return null;
    }

    /** api/response/ItemView of the item that already has a qrcode. */
    private JsonObject itemView(final Item item) {
        final JsonObject json = new JsonObject();
        json.addProperty("type", itemTypeLabel(item.customItemTypeId));
        json.addProperty("localNumber", item.localNumber);
        json.addProperty("key", item.key);
        json.addProperty("location", item.location);
        json.addProperty("locationNumber", item.locationNumber);
        final Facility facility = facilities.get(item.facilityId);
        final Customer customer = customers.get(facility.customerId);
        json.addProperty("facility", join(", ", customer.name,
                join(" ", facility.type, facility.number == null ? null : "(" + facility.number + ")")));
        json.addProperty("qRCode", item.qrcode);
        return json;
    }

    private String itemTypeLabel(final Long customItemTypeId) {
        for (final JsonElement type : company.getAsJsonArray("itemTypes")) {
            if (customItemTypeId != null && type.getAsJsonObject().get("id").getAsLong() == customItemTypeId) {
                return type.getAsJsonObject().get("label").getAsString();
            }
        }
        return null;
    }

    /** Keeps a report/photo with its report; false for an unknown uuid. */
    synchronized boolean addPhoto(final String uuid, final byte[] jpeg, final String remarks, final boolean more) {
        final Report report = reports.get(uuid);
        if (report == null) return false;
        report.photos.add(new Photo(jpeg, remarks, more));
        return true;
    }

    synchronized List<JsonObject> reports() {
        final List<JsonObject> list = new ArrayList<>();
        for (final Report report : reports.values()) list.add(report.json.deepCopy());
        return list;
    }

    synchronized List<byte[]> photos(final String uuid) {
        final List<byte[]> list = new ArrayList<>();
        final Report report = reports.get(uuid);
        if (report != null) {
            for (final Photo photo : report.photos) list.add(photo.jpeg().clone());
        }
        return list;
    }

    /**
     * The item_statuses documents, one per received status: {"id": doc id, "data": fields of
     * firebase/ItemStatusPojo}, dates as epoch milliseconds.
     */
    synchronized JsonArray itemStatusDocuments() {
        final JsonArray array = new JsonArray();
        for (final Report report : reports.values()) {
            final User user = userByLogin(report.login);
            final JsonObject technician = new JsonObject();
            technician.addProperty("id", user.id);
            technician.addProperty("active", user.active);
            technician.addProperty("login", user.login);
            technician.addProperty("email", user.email);
            technician.addProperty("firstName", user.firstName);
            technician.addProperty("lastName", user.lastName);
            technician.addProperty("phoneNumber", user.phoneNumber);
            final JsonObject reportPojo = new JsonObject();
            reportPojo.addProperty("id", report.id);
            reportPojo.addProperty("startTime", longOrNull(report.json, "startTime"));
            reportPojo.addProperty("endTime", longOrNull(report.json, "endTime"));
            reportPojo.add("technician", technician);
            reportPojo.addProperty("status", string(report.json, "status"));
            reportPojo.addProperty("type", string(report.json, "type"));

            for (final Map.Entry<Long, Status> entry : report.statuses.entrySet()) {
                final Item item = items.get(entry.getKey());
                final Status status = entry.getValue();
                final JsonObject itemPojo = new JsonObject();
                itemPojo.addProperty("id", item.id);
                itemPojo.addProperty("type", item.type);
                itemPojo.addProperty("customItemTypeId", item.customItemTypeId);
                itemPojo.addProperty("facilityId", item.facilityId);
                itemPojo.addProperty("customerId", facilities.get(item.facilityId).customerId);
                itemPojo.addProperty("companyId", companyId);

                final JsonObject data = new JsonObject();
                data.addProperty("id", status.id);
                data.add("item", itemPojo);
                data.add("report", reportPojo.deepCopy());
                data.addProperty("scanTime", longOrNull(status.json, "scanTime"));
                data.addProperty("state", string(status.json, "state"));
                data.addProperty("newAdded", status.json.has("newAdded") && status.json.get("newAdded").getAsBoolean());
                data.addProperty("remarks", string(status.json, "remarks"));
                data.add("intAttrs", status.json.get("intAttrs"));
                data.add("flags", status.json.get("boolAttrs"));
                data.add("strListAttrs", status.json.get("strListAttrs"));
                data.addProperty("created", status.created);
                data.addProperty("updated", status.updated);
                data.addProperty("sync", status.updated);

                final JsonObject document = new JsonObject();
                document.addProperty("id", Long.toString(status.id));
                document.add("data", data);
                array.add(document);
            }
        }
        return array;
    }

    // ---- documents

    synchronized JsonArray documentsJson() {
        final JsonArray array = new JsonArray();
        for (final Document document : documents.values()) {
            final JsonObject json = new JsonObject();
            json.addProperty("id", document.id);
            json.addProperty("title", document.title);
            json.addProperty("category", document.category);
            json.addProperty("filename", document.filename);
            json.addProperty("contentType", document.contentType);
            json.addProperty("all", document.all);
            json.addProperty("size", document.bytes().length);
            json.addProperty("deleted", document.deleted);
            json.addProperty("uploaded", document.uploaded);
            json.addProperty("updated", document.updated);
            if (document.customerIds != null) json.add("customerIds", GSON.toJsonTree(document.customerIds));
            if (document.facilityIds != null) json.add("facilityIds", GSON.toJsonTree(document.facilityIds));
            array.add(json);
        }
        return array;
    }

    synchronized void deleteDocument(final long id) {
        documents.get(id).deleted = true;
        documents.get(id).updated = System.currentTimeMillis();
    }

    synchronized Document document(final long id) {
        final Document document = documents.get(id);
        return document == null || document.deleted ? null : document;
    }
}

/*
 * Supplies the injection framework's AnnotationDatabase with fixed tables of where injection
 * happens in this app, so injection points can be found by name. Each fill method receives a
 * caller-owned collection and only adds to it: field injection points keyed annotation name, then
 * class name, then field names; constructor injection points in the same shape with encoded
 * signatures; the set of classes holding any injection point; and the set of types that may be
 * bound. The methods share no state and can run in any order. Every entry is a literal string, so
 * renaming a field, class or constructor parameter means editing its string here by hand.
 */
package pl.renteria.cerber.android;

import com.google.inject.AnnotationDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import roboguice.fragment.FragmentUtil;

/**
 * Holds no fields; every method writes literal strings into the collection passed in, and nothing
 * is read back or cached between calls.
 */
public class AnnotationDatabaseImpl extends AnnotationDatabase {

    /**
     * Fills the field table: the outer key is an annotation's fully qualified name, the inner key
     * a class's binary name, and the value the names of that class's fields carrying the
     * annotation. There is one block per annotation and one nested block per class, each repeating
     * the same get-or-create and put steps.
     */
    @Override
    public void fillAnnotationClassesAndFieldsNames(HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToFieldSet) {
        // annotation roboguice.inject.InjectExtra
        {
            String c = "roboguice.inject.InjectExtra";
            // Get-or-create: if the caller's map already holds an inner map for this annotation,
            // classes are added to it rather than replacing it, so entries from several sources
            // can share one map.
            Map<String, Set<String>> map = mapAnnotationToMapClassWithInjectionNameToFieldSet.get(c);
            if (map == null) {
                map = new HashMap<>();
                mapAnnotationToMapClassWithInjectionNameToFieldSet.put(c, map);
            }

            {
                // Each class gets a fresh HashSet, so its field names have no order and a name
                // added twice is kept once.
                Set<String> list = new HashSet<>();
                // These strings must equal the declared field names exactly, including prefixes
                // such as the m in mItemId further down; a mismatch leaves the real field out of
                // the table.
                list.add("customerId");
                list.add("login");
                // map.put replaces any set already stored under this class for this annotation, so
                // all of one class's fields for one annotation must go in a single block; a second
                // block for the same class would drop the first block's names.
                map.put("pl.renteria.cerber.android.customer.ui.FacilitiesActivity", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("pageId");
                // CustomItemTypeActivity also has an entry in the Inject table below, for
                // itemAttributeWidgetHelper; a class gets one entry per annotation it uses, not
                // one entry overall.
                map.put("pl.renteria.cerber.android.item.ui.CustomItemTypeActivity", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("reportId");
                map.put("pl.renteria.cerber.android.report.ui.AReportActivity", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("login");
                map.put("pl.renteria.cerber.android.customer.ui.AddCustomerActivity", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("mItemId");
                list.add("mReportId");
                // ItemStatusesActivity is listed again under Inject for dialogManager, and
                // AItemListActivity further down lists the same two names, mItemId and mReportId.
                map.put("pl.renteria.cerber.android.item.ui.ItemStatusesActivity", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("qrCode");
                list.add("reportId");
                map.put("pl.renteria.cerber.android.item.ui.NewCodeActivity", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("login");
                // The outer SettingsActivity and its nested SettingsFragment are separate keys:
                // this one for the login extra, the nested class under InjectResource with its two
                // preference fields.
                map.put("pl.renteria.cerber.android.ui.SettingsActivity", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("facilityId");
                list.add("login");
                map.put("pl.renteria.cerber.android.customer.ui.FacilityActivity", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("reportId");
                list.add("qrCode");
                map.put("pl.renteria.cerber.android.item.ui.AddItemActivity", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("reportId");
                map.put("pl.renteria.cerber.android.report.ui.ReportSignatureActivity", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("login");
                map.put("pl.renteria.cerber.android.customer.ui.CustomersActivity", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("itemId");
                map.put("pl.renteria.cerber.android.item.ui.AItemActivity", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("login");
                map.put("pl.renteria.cerber.android.ui.DashboardActivity", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("facilityId");
                list.add("login");
                map.put("pl.renteria.cerber.android.report.ui.InterventionsActivity", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("reportId");
                // ReportActivity also appears in the Inject table with three more fields, so its
                // injection points are split across two annotation keys.
                map.put("pl.renteria.cerber.android.report.ui.ReportActivity", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("facilityId");
                list.add("login");
                map.put("pl.renteria.cerber.android.item.ui.ItemHistoryListActivity", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("qrCode");
                list.add("reportId");
                map.put("pl.renteria.cerber.android.item.ui.UpdateItemActivity", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("customerId");
                list.add("login");
                map.put("pl.renteria.cerber.android.customer.ui.AddFacilityActivity", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("beforeInventory");
                list.add("facilityId");
                list.add("login");
                // FacilityHistoryActivity has three names, more than any other class in this
                // annotation's table.
                map.put("pl.renteria.cerber.android.customer.ui.FacilityHistoryActivity", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("mItemId");
                list.add("mReportId");
                map.put("pl.renteria.cerber.android.item.ui.AItemListActivity", list);
            }

        }

        // annotation roboguice.inject.InjectFragment
        {
            // Same get-or-create step as above; ScannerActivity is the only class with a fragment
            // injection point.
            String c = "roboguice.inject.InjectFragment";
            Map<String, Set<String>> map = mapAnnotationToMapClassWithInjectionNameToFieldSet.get(c);
            if (map == null) {
                map = new HashMap<>();
                mapAnnotationToMapClassWithInjectionNameToFieldSet.put(c, map);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("scannerFragment");
                map.put("pl.renteria.cerber.android.item.ui.ScannerActivity", list);
            }

        }

        // annotation com.google.inject.Inject
        {
            // Field injection through the Guice Inject annotation, unlike the roboguice.inject
            // annotations used by the other blocks in this method.
            String c = "com.google.inject.Inject";
            Map<String, Set<String>> map = mapAnnotationToMapClassWithInjectionNameToFieldSet.get(c);
            if (map == null) {
                map = new HashMap<>();
                mapAnnotationToMapClassWithInjectionNameToFieldSet.put(c, map);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("itemAttributeWidgetHelper");
                map.put("pl.renteria.cerber.android.item.ui.CustomItemTypeActivity", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("ignored");
                list.add("databaseHelper");
                list.add("intentManager");
                // CerberActivity2 lists a field literally named ignored; it is stored like any
                // other name in the set.
                map.put("pl.renteria.cerber.android.ui.CerberActivity2", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("dialogManager");
                list.add("intentManager");
                map.put("pl.renteria.cerber.android.report.ui.DeratizationReportActivity", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("permissionService");
                list.add("bluetoothManager");
                list.add("mDialogManager");
                map.put("pl.renteria.cerber.android.report.ui.ReportActivity", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("dialogManager");
                list.add("databaseHelper");
                list.add("intentManager");
                map.put("pl.renteria.cerber.android.ui.CerberListActivity", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("dialogManager");
                list.add("databaseHelper");
                list.add("intentManager");
                map.put("pl.renteria.cerber.android.ui.CerberActivity", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("dialogManager");
                map.put("pl.renteria.cerber.android.item.ui.ItemStatusesActivity", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("context");
                // DialogManager is the one class in this table outside the activities; the same
                // name also appears in the bindable-type set further down.
                map.put("pl.renteria.cerber.android.service.DialogManager", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("dialogManager");
                map.put("pl.renteria.cerber.android.item.ui.DisinfestationReportActivity", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("intentManager");
                map.put("pl.renteria.cerber.android.report.ui.ReportSignatureActivity", list);
            }

        }

        // annotation roboguice.inject.InjectView
        {
            // Only field names are kept; nothing in this table records which view or resource a
            // field refers to.
            String c = "roboguice.inject.InjectView";
            Map<String, Set<String>> map = mapAnnotationToMapClassWithInjectionNameToFieldSet.get(c);
            if (map == null) {
                map = new HashMap<>();
                mapAnnotationToMapClassWithInjectionNameToFieldSet.put(c, map);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("picker");
                list.add("labelTV");
                map.put("pl.renteria.cerber.android.ui.NumberPickerWidget", list);
            }

        }

        // annotation roboguice.inject.InjectResource
        {
            String c = "roboguice.inject.InjectResource";
            Map<String, Set<String>> map = mapAnnotationToMapClassWithInjectionNameToFieldSet.get(c);
            if (map == null) {
                map = new HashMap<>();
                mapAnnotationToMapClassWithInjectionNameToFieldSet.put(c, map);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("prefScannerDefaultValue");
                list.add("prefScannerDefault");
                // The nested class key uses the binary name with a dollar sign, as Class.getName
                // reports it; a dotted SettingsActivity.SettingsFragment would be a different
                // string and would not match.
                map.put("pl.renteria.cerber.android.ui.SettingsActivity$SettingsFragment", list);
            }

        }

    }

    /**
     * Adds nothing, so no method injection points are recorded and the caller's map comes back
     * unchanged.
     */
    @Override
    public void fillAnnotationClassesAndMethods (HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToMethodsSet) {
    }

    /**
     * Each entry is "<init>" followed by the parameter type names joined by ':' in declaration
     * order. For example, BluetoothManager(BluetoothService, Context) becomes
     * "<init>:pl.renteria.cerber.android.service.BluetoothService:android.content.Context". Changing a
     * constructor's parameters means changing its entry here.
     */
    @Override
    public void fillAnnotationClassesAndConstructors (HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToConstructorsSet) {
        // annotation com.google.inject.Inject
        {
            String c = "com.google.inject.Inject";
            // Same get-or-create as in the field table, so constructor entries merge into any map
            // already present for this annotation.
            Map<String, Set<String>> map = mapAnnotationToMapClassWithInjectionNameToConstructorsSet.get(c);
            if (map == null) {
                map = new HashMap<>();
                mapAnnotationToMapClassWithInjectionNameToConstructorsSet.put(c, map);
            }

            {
                Set<String> list = new HashSet<>();
                // Three of the four entries in this table share this single-Context signature;
                // only BluetoothManager takes two parameters.
                list.add("<init>:android.content.Context");
                map.put("pl.renteria.cerber.android.service.PermissionService", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("<init>:android.content.Context");
                map.put("pl.renteria.cerber.android.service.IntentManager", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("<init>:android.content.Context");
                map.put("pl.renteria.cerber.android.DatabaseHelper", list);
            }

            {
                Set<String> list = new HashSet<>();
                list.add("<init>:pl.renteria.cerber.android.service.BluetoothService:android.content.Context");
                // Both parameter types in this signature, BluetoothService and Context, also
                // appear in the bindable-type set below.
                map.put("pl.renteria.cerber.android.service.BluetoothManager", list);
            }

        }

    }

    /**
     * Its 33 names are exactly the union of class names keyed in the field and constructor tables
     * above, so a class given its first injection point must be added both to a table and to this
     * set.
     */
    @Override
    public void fillClassesContainingInjectionPointSet (HashSet<String> classesContainingInjectionPointsSet) {
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.customer.ui.FacilitiesActivity");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.ui.CerberListActivity");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.service.PermissionService");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.ui.CerberActivity");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.item.ui.ItemStatusesActivity");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.item.ui.NewCodeActivity");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.ui.SettingsActivity");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.item.ui.DisinfestationReportActivity");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.customer.ui.CustomersActivity");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.item.ui.AItemActivity");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.ui.DashboardActivity");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.ui.CerberActivity2");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.report.ui.ReportActivity");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.service.IntentManager");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.DatabaseHelper");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.item.ui.AItemListActivity");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.item.ui.CustomItemTypeActivity");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.report.ui.AReportActivity");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.customer.ui.AddCustomerActivity");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.item.ui.ScannerActivity");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.customer.ui.FacilityActivity");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.ui.SettingsActivity$SettingsFragment");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.item.ui.AddItemActivity");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.report.ui.ReportSignatureActivity");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.report.ui.InterventionsActivity");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.report.ui.DeratizationReportActivity");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.item.ui.ItemHistoryListActivity");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.item.ui.UpdateItemActivity");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.customer.ui.AddFacilityActivity");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.ui.NumberPickerWidget");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.service.DialogManager");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.customer.ui.FacilityHistoryActivity");
        classesContainingInjectionPointsSet.add("pl.renteria.cerber.android.service.BluetoothManager");
    }

    /**
     * Fills the set of type names the injector may be asked to supply. Most are fully qualified
     * class names; BOOLEAN, INT and LONG are uppercase tokens and are stored as written.
     */
    @Override
    public void fillBindableClasses (HashSet<String> injectedClasses) {
        injectedClasses.add("android.content.Context");
        injectedClasses.add("pl.renteria.cerber.android.service.PermissionService");
        injectedClasses.add("pl.renteria.cerber.android.item.ui.PositiveIntegerPicker");
        injectedClasses.add("java.lang.Integer");
        injectedClasses.add("BOOLEAN");
        injectedClasses.add("INT");
        injectedClasses.add("roboguice.inject.ContentViewListener");
        injectedClasses.add("android.widget.TextView");
        injectedClasses.add("java.lang.Long");
        injectedClasses.add("pl.renteria.cerber.android.item.ui.ItemAttributeWidgetHelper");
        injectedClasses.add("pl.renteria.cerber.android.service.DialogManager");
        injectedClasses.add("pl.renteria.cerber.android.service.IntentManager");
        injectedClasses.add("java.lang.String");
        injectedClasses.add("pl.renteria.cerber.android.service.BluetoothService");
        injectedClasses.add("pl.renteria.cerber.android.service.BluetoothManager");
        injectedClasses.add("pl.renteria.cerber.android.DatabaseHelper");
        injectedClasses.add("pl.renteria.cerber.android.item.ui.ScannerFragment");
        injectedClasses.add("LONG");
        // The FragmentManager entries depend on the FragmentUtil flags at call time: with both
        // false neither type is added, and with both true both are.
        if(FragmentUtil.hasNative) {
            injectedClasses.add("android.app.FragmentManager");
        }
        if(FragmentUtil.hasSupport) {
            injectedClasses.add("android.support.v4.app.FragmentManager");
        }
    }

}

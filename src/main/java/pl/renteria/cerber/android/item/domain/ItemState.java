package pl.renteria.cerber.android.item.domain;

/**
 * ORMLite stores these by name; renaming one breaks existing rows.
 */
public enum ItemState {

    TO_DO, // jeszcze nie sprawdzony
    CHECKED, //sprawdzony/skontrolowany
    DESTROYED, //lapa zniszczona
    QR_CODE_DESTROYED, // QRCode zniszczony
    MISSING, //lapy nie ma w lokalizacji
    UNAVAILABLE,//lapy nie mozna zeskanowac
    WITHDRAWN//wysluzonalapa
    ;
}

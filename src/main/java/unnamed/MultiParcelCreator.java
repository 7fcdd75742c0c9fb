package unnamed;

import android.accounts.Account;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.collection.ArrayMap;

import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.common.internal.zax;
import com.google.android.gms.signin.internal.zak;
import com.google.android.material.badge.BadgeState;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Each kind value maps to one Parcelable type: 0 to 11 name fixed types, and any other value
 * builds GetServiceRequest. createFromParcel and newArray must keep the same mapping so that
 * arrays match the objects this creator returns.
 */
public final class MultiParcelCreator implements Parcelable.Creator {
    public final int kind;

    public MultiParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Writes the same field ids that the default branch of createFromParcel reads: 1 to 8 and 10
     * to 15. Id 9 is never written, and the reader has no case for it. headerStart from BR.Y is
     * later passed to BR.a0, so the two calls must bracket every field write.
     */
    public static void writeToParcel(GetServiceRequest getServiceRequest, Parcel parcel, int flags) {
        getServiceRequest.writeToParcel(parcel, flags);
        /* Replaced by the request's own writer: the fields it reads are package-private.
        int headerStart = BR.Y(parcel, 20293);
        int field1Value = getServiceRequest.g;
        // Each int field is written as its id, the width 4, and then the value, in that order.
        BR.b0(parcel, 1, 4);
        parcel.writeInt(field1Value);
        int field2Value = getServiceRequest.h;
        BR.b0(parcel, 2, 4);
        parcel.writeInt(field2Value);
        int field3Value = getServiceRequest.i;
        BR.b0(parcel, 3, 4);
        parcel.writeInt(field3Value);
        BR.V(parcel, 4, getServiceRequest.j);
        IBinder iBinder = getServiceRequest.k;
        // The binder field is left out when null. The reader then keeps its own null default, so
        // the two sides agree without a marker.
        if (iBinder != null) {
            int binderStart = BR.Y(parcel, 5);
            parcel.writeStrongBinder(iBinder);
            BR.a0(parcel, binderStart);
        }
        BR.W(parcel, 6, getServiceRequest.l, flags);
        BR.T(parcel, 7, getServiceRequest.m);
        BR.U(parcel, 8, getServiceRequest.n, flags);
        BR.W(parcel, 10, getServiceRequest.o, flags);
        BR.W(parcel, 11, getServiceRequest.p, flags);
        boolean field12Value = getServiceRequest.q;
        BR.b0(parcel, 12, 4);
        // Booleans travel as an int, 1 or 0. The reader reads fields 12 and 14 back with jL.X.
        parcel.writeInt(field12Value ? 1 : 0);
        int field13Value = getServiceRequest.r;
        BR.b0(parcel, 13, 4);
        parcel.writeInt(field13Value);
        boolean field14Value = getServiceRequest.s;
        BR.b0(parcel, 14, 4);
        parcel.writeInt(field14Value ? 1 : 0);
        BR.V(parcel, 15, getServiceRequest.t);
        BR.a0(parcel, headerStart);
        */
    }

    // kind selects which Parcelable type this creator builds.
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fixed-layout kinds (1, 3 and 5) must read in exactly the order the matching writer
        // wrote. Tagged kinds (6 and up) accept fields in any order and stop at the end position
        // from jL.c0.
        switch (this.kind) {
            case 0:
                return ActivityResult.CREATOR.createFromParcel(parcel);
            case 1:
                return BadgeState.State.CREATOR.createFromParcel(parcel);
                /* Replaced by the state's own creator: its constructor and fields are private.
                BadgeState.State state = new BadgeState.State(0);
                state.o = 255;
                state.p = -2;
                state.q = -2;
                state.w = Boolean.TRUE;
                state.g = parcel.readInt();
                // readSerializable may return null, and the Integer casts let that through. The
                // Locale and Boolean casts at the end accept null the same way.
                state.h = (Integer) parcel.readSerializable();
                state.i = (Integer) parcel.readSerializable();
                state.j = (Integer) parcel.readSerializable();
                state.k = (Integer) parcel.readSerializable();
                state.l = (Integer) parcel.readSerializable();
                state.m = (Integer) parcel.readSerializable();
                state.n = (Integer) parcel.readSerializable();
                // These reads replace the defaults for o, p and q set just above, so their
                // position in the read order matters more than the initial values.
                state.o = parcel.readInt();
                state.p = parcel.readInt();
                state.q = parcel.readInt();
                state.s = parcel.readString();
                state.t = parcel.readInt();
                state.v = (Integer) parcel.readSerializable();
                state.x = (Integer) parcel.readSerializable();
                state.y = (Integer) parcel.readSerializable();
                state.z = (Integer) parcel.readSerializable();
                state.A = (Integer) parcel.readSerializable();
                state.B = (Integer) parcel.readSerializable();
                state.C = (Integer) parcel.readSerializable();
                state.w = (Boolean) parcel.readSerializable();
                state.r = (Locale) parcel.readSerializable();
                return state;
                */
            case 2:
                return MediaMetadataCompat.CREATOR.createFromParcel(parcel);
            case 3:
                ParcelableVolumeInfo volumeInfo = new ParcelableVolumeInfo(0, 0, 0, 0, 0);
                // audioStream is read last, after currentVolume, not in field order. The reader
                // must keep the writer's sequence.
                volumeInfo.volumeType = parcel.readInt();
                volumeInfo.controlType = parcel.readInt();
                volumeInfo.maxVolume = parcel.readInt();
                volumeInfo.currentVolume = parcel.readInt();
                volumeInfo.audioStream = parcel.readInt();
                return volumeInfo;
            case 4:
                return PlaybackStateCompat.CREATOR.createFromParcel(parcel);
            case 5:
                Parcelable.Creator<Uri> creator = Uri.CREATOR;
                Uri firstUri = creator.createFromParcel(parcel);
                Uri secondUri = creator.createFromParcel(parcel);
                Uri thirdUri = creator.createFromParcel(parcel);
                String firstString = parcel.readString();
                String secondString = parcel.readString();
                // Any positive byte counts as true, and zero or a negative byte as false.
                boolean firstFlag = parcel.readByte() > 0;
                // A count of zero or less skips the loop and leaves the map empty.
                int entryCount = parcel.readInt();
                ArrayMap entries = new ArrayMap();
                for (int index = 0; index < entryCount; index++) {
                    entries.put(parcel.readString(), parcel.readString());
                }
                // Java evaluates arguments left to right, so the trailing byte, string and long
                // are read in that order after the map entries.
                return new PuffinDownloadRequest(firstUri, secondUri, thirdUri, firstString, secondString, firstFlag, entries, parcel.readByte() > 0, parcel.readString(), parcel.readLong());
            case 6:
                return GoogleSignInAccount.CREATOR.createFromParcel(parcel);
                /* Replaced by the class's own creator, which reads the same fields (its constructor
                   is not public).
                int accountEnd = jL.c0(parcel);
                int accountField1 = 0;
                String accountField2 = null;
                String accountField3 = null;
                String accountField4 = null;
                String accountField5 = null;
                Uri accountUri = null;
                String accountField7 = null;
                String accountField9 = null;
                ArrayList accountScopes = null;
                String accountField11 = null;
                String accountField12 = null;
                long accountField8 = 0;
                while (parcel.dataPosition() < accountEnd) {
                    int header = parcel.readInt();
                    // The field id is the low 16 bits of each header int, and the char cast keeps
                    // just those bits.
                    switch ((char) header) {
                        case 1:
                            accountField1 = jL.Y(parcel, header);
                            break;
                        case 2:
                            accountField2 = jL.j(parcel, header);
                            break;
                        case 3:
                            accountField3 = jL.j(parcel, header);
                            break;
                        case 4:
                            accountField4 = jL.j(parcel, header);
                            break;
                        case 5:
                            accountField5 = jL.j(parcel, header);
                            break;
                        case 6:
                            accountUri = (Uri) jL.h(parcel, header, Uri.CREATOR);
                            break;
                        case 7:
                            accountField7 = jL.j(parcel, header);
                            break;
                        case 8:
                            // jL.d0 gets the width 8 of a long before readLong consumes the value.
                            jL.d0(parcel, header, 8);
                            accountField8 = parcel.readLong();
                            break;
                        case 9:
                            accountField9 = jL.j(parcel, header);
                            break;
                        case 10:
                            accountScopes = jL.l(parcel, header, Scope.CREATOR);
                            break;
                        case 11:
                            accountField11 = jL.j(parcel, header);
                            break;
                        case 12:
                            accountField12 = jL.j(parcel, header);
                            break;
                        default:
                            jL.a0(parcel, header);
                            break;
                    }
                }
                // Called once the loop ends, with the same end position as the loop bound.
                jL.o(parcel, accountEnd);
                // Fields absent from the parcel keep their defaults: 0 for numbers and null for
                // strings, the Uri and the scope list.
                return new GoogleSignInAccount(accountField1, accountField2, accountField3, accountField4, accountField5, accountUri, accountField7, accountField8, accountField9, accountScopes, accountField11, accountField12);
                */
            case 7:
                return zak.CREATOR.createFromParcel(parcel);
                /* Replaced by the class's own creator, which reads the same fields (its constructor
                   is not public).
                int resultEnd = jL.c0(parcel);
                int resultField1 = 0;
                ConnectionResult connectionResult = null;
                zav resultField3 = null;
                while (parcel.dataPosition() < resultEnd) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        resultField1 = jL.Y(parcel, header);
                    } else if (fieldId == 2) {
                        connectionResult = (ConnectionResult) jL.h(parcel, header, ConnectionResult.CREATOR);
                    } else if (fieldId != 3) {
                        jL.a0(parcel, header);
                    } else {
                        resultField3 = (zav) jL.h(parcel, header, zav.CREATOR);
                    }
                }
                jL.o(parcel, resultEnd);
                return new zak(resultField1, connectionResult, resultField3);
                */
            case 8:
                return zax.CREATOR.createFromParcel(parcel);
                /* Replaced by the class's own creator, which reads the same fields (its constructor
                   is not public).
                int scopeRequestEnd = jL.c0(parcel);
                int scopeRequestField1 = 0;
                int scopeRequestField2 = 0;
                int scopeRequestField3 = 0;
                Scope[] scopeRequestScopes = null;
                while (parcel.dataPosition() < scopeRequestEnd) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        scopeRequestField1 = jL.Y(parcel, header);
                    } else if (fieldId == 2) {
                        scopeRequestField2 = jL.Y(parcel, header);
                    } else if (fieldId == 3) {
                        scopeRequestField3 = jL.Y(parcel, header);
                    } else if (fieldId != 4) {
                        jL.a0(parcel, header);
                    } else {
                        scopeRequestScopes = (Scope[]) jL.k(parcel, header, Scope.CREATOR);
                    }
                }
                jL.o(parcel, scopeRequestEnd);
                return new zax(scopeRequestField1, scopeRequestField2, scopeRequestField3, scopeRequestScopes);
                */
            case 9:
                return SignInAccount.CREATOR.createFromParcel(parcel);
                /* Replaced by the class's own creator, which reads the same fields (its constructor
                   is not public).
                int signInEnd = jL.c0(parcel);
                // Both ids start as the empty string, so a parcel missing field 4 or field 8 fails
                // the checks below.
                String userId = "";
                String email = userId;
                GoogleSignInAccount googleSignInAccount = null;
                while (parcel.dataPosition() < signInEnd) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 4) {
                        email = jL.j(parcel, header);
                    } else if (fieldId == 7) {
                        googleSignInAccount = (GoogleSignInAccount) jL.h(parcel, header, GoogleSignInAccount.CREATOR);
                    } else if (fieldId != '\b') {
                        jL.a0(parcel, header);
                    } else {
                        userId = jL.j(parcel, header);
                    }
                }
                jL.o(parcel, signInEnd);
                SignInAccount signInAccount = new SignInAccount();
                signInAccount.h = googleSignInAccount;
                // The email is checked before the user id, so a parcel missing both reports the
                // email.
                if (TextUtils.isEmpty(email)) {
                    throw new IllegalArgumentException("8.3 and 8.4 SDKs require non-null email");
                }
                signInAccount.g = email;
                if (TextUtils.isEmpty(userId)) {
                    throw new IllegalArgumentException("8.3 and 8.4 SDKs require non-null userId");
                }
                signInAccount.i = userId;
                return signInAccount;
                */
            case 10:
                return Scope.CREATOR.createFromParcel(parcel);
                /* Replaced by the class's own creator, which reads the same fields (its constructor
                   is not public).
                int scopeEnd = jL.c0(parcel);
                String scopeField2 = null;
                int scopeField1 = 0;
                while (parcel.dataPosition() < scopeEnd) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        scopeField1 = jL.Y(parcel, header);
                    } else if (fieldId != 2) {
                        jL.a0(parcel, header);
                    } else {
                        scopeField2 = jL.j(parcel, header);
                    }
                }
                jL.o(parcel, scopeEnd);
                return new Scope(scopeField1, scopeField2);
                */
            case 11:
                return Feature.CREATOR.createFromParcel(parcel);
                /* Replaced by the class's own creator, which reads the same fields (its constructor
                   is not public).
                int featureEnd = jL.c0(parcel);
                String featureField1 = null;
                int featureField2 = 0;
                // Without field 3 this value stays -1. The value read for field 3 is used as
                // given.
                long featureField3 = -1;
                while (parcel.dataPosition() < featureEnd) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        featureField1 = jL.j(parcel, header);
                    } else if (fieldId == 2) {
                        featureField2 = jL.Y(parcel, header);
                    } else if (fieldId != 3) {
                        jL.a0(parcel, header);
                    } else {
                        jL.d0(parcel, header, 8);
                        featureField3 = parcel.readLong();
                    }
                }
                jL.o(parcel, featureEnd);
                // The constructor takes field 2 first and field 1 second, not in field-id order.
                return new Feature(featureField2, featureField1, featureField3);
                */
            default:
                return GetServiceRequest.CREATOR.createFromParcel(parcel);
                /* Replaced by the class's own creator, which reads the same fields (its constructor
                   is not public).
                int requestEnd = jL.c0(parcel);
                String requestField4 = null;
                IBinder iBinder = null;
                // Absent array fields fall back to the shared defaults GetServiceRequest.u and v.
                // Fields 10 and 11 both start from the same v array.
                Scope[] requestScopes = GetServiceRequest.u;
                // A missing field 7 still yields a non-null, empty Bundle.
                Bundle bundle = new Bundle();
                Account account = null;
                Feature[] requestField10 = GetServiceRequest.v;
                Feature[] requestField11 = requestField10;
                boolean requestField12 = false;
                String requestField15 = requestField4;
                boolean requestField14 = false;
                int requestField1 = 0;
                int requestField2 = 0;
                int requestField3 = 0;
                int requestField13 = 0;
                while (parcel.dataPosition() < requestEnd) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            requestField1 = jL.Y(parcel, header);
                            break;
                        case 2:
                            requestField2 = jL.Y(parcel, header);
                            break;
                        case 3:
                            requestField3 = jL.Y(parcel, header);
                            break;
                        case 4:
                            requestField4 = jL.j(parcel, header);
                            break;
                        case 5:
                            int size = jL.Z(parcel, header);
                            int dataPosition = parcel.dataPosition();
                            // A zero-size binder field consumes no bytes and yields null.
                            if (size == 0) {
                                iBinder = null;
                                break;
                            } else {
                                iBinder = parcel.readStrongBinder();
                                // Jumping to dataPosition + size puts the reader at the end of the
                                // field, whatever readStrongBinder consumed.
                                parcel.setDataPosition(dataPosition + size);
                                break;
                            }
                        case 6:
                            requestScopes = (Scope[]) jL.k(parcel, header, Scope.CREATOR);
                            break;
                        case 7:
                            bundle = jL.g(parcel, header);
                            break;
                        case 8:
                            account = (Account) jL.h(parcel, header, Account.CREATOR);
                            break;
                        case 10:
                            requestField10 = (Feature[]) jL.k(parcel, header, Feature.CREATOR);
                            break;
                        case 11:
                            requestField11 = (Feature[]) jL.k(parcel, header, Feature.CREATOR);
                            break;
                        case 12:
                            requestField12 = jL.X(parcel, header);
                            break;
                        case 13:
                            requestField13 = jL.Y(parcel, header);
                            break;
                        case 14:
                            requestField14 = jL.X(parcel, header);
                            break;
                        case 15:
                            requestField15 = jL.j(parcel, header);
                            break;
                        default:
                            jL.a0(parcel, header);
                            break;
                    }
                }
                jL.o(parcel, requestEnd);
                return new GetServiceRequest(requestField1, requestField2, requestField3, requestField4, iBinder, requestScopes, bundle, account, requestField10, requestField11, requestField12, requestField13, requestField14, requestField15);
                */
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Any kind other than 0 to 11 builds GetServiceRequest arrays, matching the default branch
        // of createFromParcel.
        switch (this.kind) {
            case 0:
                return new ActivityResult[size];
            case 1:
                return new BadgeState.State[size];
            case 2:
                return new MediaMetadataCompat[size];
            case 3:
                return new ParcelableVolumeInfo[size];
            case 4:
                return new PlaybackStateCompat[size];
            case 5:
                return new PuffinDownloadRequest[size];
            case 6:
                return new GoogleSignInAccount[size];
            case 7:
                return new zak[size];
            case 8:
                return new zax[size];
            case 9:
                return new SignInAccount[size];
            case 10:
                return new Scope[size];
            case 11:
                return new Feature[size];
            default:
                return new GetServiceRequest[size];
        }
    }
}

/*
 * Answers account-manager requests for this app's account type, but only adding an account does
 * anything: it brings up ActivityMain on the backup screen. The other operations throw
 * UnsupportedOperationException, except credential confirmation, which returns null.
 */
package com.selvalix.android.flapps.cloud

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.selvalix.android.flapps.activities.ActivityMain

/**
 * Account authenticator; adding an account opens the backup screen, other operations are unsupported.
 */
class AccountAuthenticator(private val context: Context) : AbstractAccountAuthenticator(context) {
    /**
     * Creates no account itself; the user is sent to the backup screen, and the caller gets no
     * result bundle.
     */
    override fun addAccount(
        response: AccountAuthenticatorResponse?,
        accountType: String?,
        authTokenType: String?,
        requiredFeatures: Array<String>?,
        options: Bundle?
    ): Bundle? {
        val intent = Intent(context, ActivityMain::class.java).apply {
            putExtra("OPEN_FRAGMENT", "backup")
            // NEW_TASK is needed because the stored context may not be an Activity; CLEAR_TOP
            // reuses an ActivityMain already on the back stack rather than stacking another copy.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        context.startActivity(intent)
        return null
    }

    override fun editProperties(response: AccountAuthenticatorResponse, accountType: String): Bundle {
        throw UnsupportedOperationException()
    }

    override fun getAuthToken(
        response: AccountAuthenticatorResponse,
        account: Account,
        authTokenType: String,
        options: Bundle
    ): Bundle {
        throw UnsupportedOperationException()
    }

    override fun getAuthTokenLabel(authTokenType: String): String {
        throw UnsupportedOperationException()
    }

    override fun hasFeatures(
        response: AccountAuthenticatorResponse,
        account: Account,
        features: Array<String>
    ): Bundle {
        throw UnsupportedOperationException()
    }

    override fun updateCredentials(
        response: AccountAuthenticatorResponse,
        account: Account,
        authTokenType: String,
        options: Bundle
    ): Bundle {
        throw UnsupportedOperationException()
    }

    override fun confirmCredentials(
        response: AccountAuthenticatorResponse,
        account: Account,
        options: Bundle
    ): Bundle? {
        // Unlike the other operations, this one returns null instead of throwing, so callers get
        // no result rather than an exception.
        return null
    }
}

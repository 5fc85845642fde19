package unnamed

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import flipboard.activities.ServiceLoginActivity
import flipboard.core.R

/**
 * The connect screen of a federated service: its logo, a field for the user's server and a
 * button that opens the service login for that server.
 */
@Composable
fun ServiceScreenContent(fragment: ServiceFragment) {
    val viewModel = fragment.viewModel.value
    val host by viewModel.hostState.collectAsState()
    val serviceId = fragment.requireArguments().getString("extra_service_id")
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Image(
            painter = painterResource(fragment.service.drawableId),
            contentDescription = serviceId,
            modifier = Modifier.background(colorResource(fragment.service.backgroundColorId)).padding(16.dp),
        )
        OutlinedTextField(
            value = host,
            onValueChange = viewModel::setHost,
            placeholder = { Text(stringResource(R.string.service_connect_server_hint)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        Button(
            onClick = {
                val intent = Intent(fragment.requireContext(), ServiceLoginActivity::class.java)
                    .putExtra("service", serviceId)
                    .putExtra("service_host", host)
                    .putExtra("extra_usage_login_opened_from", "service_connect_$serviceId")
                fragment.launcher.launch(intent)
            },
            enabled = viewModel.isHostValid(),
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(stringResource(R.string.continue_button))
        }
    }
}

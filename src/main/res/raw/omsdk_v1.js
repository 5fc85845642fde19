// omsdk_v1: placeholder for the Open Measurement SDK script

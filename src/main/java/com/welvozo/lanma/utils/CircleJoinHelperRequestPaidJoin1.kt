package com.welvozo.lanma.utils

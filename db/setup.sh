#!/usr/bin/env bash
# Creates the program's database user and its two databases on the local MariaDB:
# erp (db/schema.sql and db/seed.sql) and acctg, the accounting program's database (stand-in: stubs/acctg.sql).
# Existing databases of those names are dropped. Run as a user that may administer MariaDB (root by default).
set -euo pipefail
cd "$(dirname "$0")/.."
MYSQL="${MYSQL:-mysql -u root}"

$MYSQL <<'SQL'
DROP DATABASE IF EXISTS erp;
DROP DATABASE IF EXISTS acctg;
CREATE DATABASE erp CHARACTER SET utf8mb4;
CREATE DATABASE acctg CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'erp'@'localhost' IDENTIFIED BY 'erp';
CREATE USER IF NOT EXISTS 'erp'@'127.0.0.1' IDENTIFIED BY 'erp';
GRANT ALL PRIVILEGES ON erp.* TO 'erp'@'localhost', 'erp'@'127.0.0.1';
GRANT ALL PRIVILEGES ON acctg.* TO 'erp'@'localhost', 'erp'@'127.0.0.1';
SQL
$MYSQL erp < db/schema.sql
$MYSQL erp < db/seed.sql
$MYSQL acctg < stubs/acctg.sql
echo "databases erp and acctg are ready"
